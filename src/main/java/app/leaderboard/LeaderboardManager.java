/*
 * Drives Google Play Games sign-in and leaderboard access for one activity through a lazily
 * created singleton. init stores the activity, builds a games sign-in client and fills the
 * status-code table; it must run before the instance methods, most of which read those fields.
 * Sign-in, either silent or through the sign-in screen whose result comes back via
 * onActivityResult, ends in onSignedIn, which creates the clients that showLeaderboards and
 * submitScore depend on. A pendingSignIn flag carries a leaderboard request across the manual
 * sign-in round trip, and failures go to reportError, which logs, toasts and records an analytics
 * event.
 */
package app.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belderia.toolkit.utils.image.ImageUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class LeaderboardManager {
    private static final String TAG = "LeadBoardManager";

    /**
     * RC_SIGN_IN is matched in onActivityResult; RC_LEADERBOARD only tags the launch of the
     * leaderboard screen.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD = 5001;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile LeaderboardManager instance = null;
    /**
     * Set by init and used as the context for clients, toasts, strings and event logging; the
     * singleton holds this reference until init is called again.
     */
    private Activity activity;
    private GoogleSignInClient signInClient;
    private GoogleSignInOptions signInOptions;
    /**
     * Non-null only after onSignedIn; onSignedOut sets it back to null, and showLeaderboards and
     * submitScore treat null as not signed in.
     */
    private LeaderboardsClient leaderboardsClient;
    private PlayersClient playersClient;
    /**
     * Set when signIn has to open the sign-in screen, so that a successful result opens the
     * leaderboards; onSignedIn clears it before showing them.
     */
    private boolean pendingSignIn;

    /**
     * Keys are status codes as decimal strings, matching the String.valueOf call in reportError.
     */
    private HashMap<String, String> statusMessages = new HashMap<String, String>();

    // 错误代码映射
    private String mapStatusCode(String code) {
        // Falls back to the code itself when no name is stored, so an unmapped status such as "12"
        // is logged as "12".
        String statusMessage = statusMessages.get(code);
        if (TextUtils.isEmpty(statusMessage)) {
            return code;
        }
        return statusMessage;
    }

    /**
     * The unlocked check avoids synchronizing once the instance exists; the second check inside
     * the lock keeps two threads that both saw null from creating two instances.
     */
    public static LeaderboardManager getInstance() {
        if (null == instance) {
            synchronized (LeaderboardManager.class) {
                if (null == instance) {
                    instance = new LeaderboardManager();
                }
            }
        }

        return instance;
    }

    private void reportError(Exception e, String msg) {

        // Stays 0 for any exception that is not an ApiException, so such errors are shown and
        // logged as status 0 and "error-0".
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        // Logs twice: once with the caller's detail and the exception text, once with the name
        // from mapStatusCode; for example status 7 gives "desc:NETWORK_ERROR".
        Log.e(TAG, "detail:" + msg + ",status:" + status + ",exception:" + e.getMessage());
        Log.e(TAG, "status:" + status + ",desc:" + mapStatusCode(String.valueOf(status)));
        // The user sees the localized error text followed by the bare number, and the event name
        // carries the same number.
        String toastMsg = activity.getString(R.string.leaderboard_error) + status;
        ImageUtils.showToast(activity, toastMsg);
        LeaderboardEvents.logEvent2(activity, "error-" + status);
    }

    // 初始化错误提示语
    private void initStatusMessages() {
        // Calling init again puts the same pairs again, overwriting entries with identical values.
        statusMessages.put("-1", "SUCCESS_CACHE");
        statusMessages.put("0", "SUCCESS");
        statusMessages.put("2", "SERVICE_VERSION_UPDATE_REQUIRED");
        statusMessages.put("3", "SERVICE_DISABLED");
        statusMessages.put("4", "SIGN_IN_REQUIRED");
        statusMessages.put("5", "INVALID_ACCOUNT");
        statusMessages.put("6", "RESOLUTION_REQUIRED");
        statusMessages.put("7", "NETWORK_ERROR");
        statusMessages.put("8", "INTERNAL_ERROR");
        statusMessages.put("10", "DEVELOPER_ERROR");
        statusMessages.put("13", "ERROR");
        statusMessages.put("14", "INTERRUPTED");
        statusMessages.put("15", "TIMEOUT");
        statusMessages.put("16", "CANCELED");
        statusMessages.put("17", "API_NOT_CONNECTED");
    }

    private void onSignedIn(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        // Both clients are rebuilt from the given account on every sign-in, replacing any made for
        // an earlier account.
        leaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
        playersClient = Games.getPlayersClient(activity, googleSignInAccount);

        // Fetching the player is asynchronous and feeds only the welcome toast, the name event and
        // a log line; the pending leaderboard request below does not wait for it.
        playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(@NonNull Task<Player> task) {
                String message = "";
                if (!task.isSuccessful()) {
                    message = "onConnected(): get current player is null";
                } else {
                    Player player = task.getResult();
                    String displayName = player.getDisplayName();
                    // An empty display name skips the toast and the name event, so no name event
                    // with an empty suffix is logged.
                    if (!TextUtils.isEmpty(displayName)) {
                        ImageUtils.showToast(activity, displayName + " " + activity.getResources().getString(R.string.welcome));
                        LeaderboardEvents.logName(activity, displayName);
                        message = "onConnected(): get current player is " + displayName;
                    } else {
                        message = "onConnected(): get current player is empty";
                    }
                }
                Log.d(TAG, message);
            }
        });

        // Only signIn sets this flag, so a silent sign-in opens the leaderboards only while such a
        // request is still outstanding.
        if (pendingSignIn) {
            pendingSignIn = false;
            showLeaderboards();
        }
    }

    private void onSignedOut() {
        Log.d(TAG, "onDisconnected()");

        leaderboardsClient = null;
    }

    /**
     * Must be called before the other instance methods; calling it again points the singleton at
     * the new activity and builds a new sign-in client, but leaves existing leaderboard and player
     * clients as they were.
     */
    public void init(Activity activity) {
        this.activity = activity;
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .build();
        signInClient = GoogleSignIn.getClient(activity, signInOptions);

        initStatusMessages();
    }

    public boolean isSignedIn() {
        // Only checks for an account cached on the device, not for leaderboardsClient, so it can
        // be true while showLeaderboards still finds a null client, for example after a process
        // start before signInSilently has completed.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return null != account;
    }

    // 发起手工登录请求
    private void startSignIn() {
        Log.i(TAG, "startSignInIntent");
        LeaderboardEvents.logManualLoginStart(activity);
        // The result reaches the host activity's onActivityResult, which has to forward it to this
        // class's onActivityResult for sign-in to finish.
        activity.startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * When not signed in, the leaderboard opens later from onSignedIn through pendingSignIn, once
     * the sign-in screen returns successfully.
     */
    public void signIn() {
        //如果已经登录了就弹出
        if (isSignedIn()) {
            showLeaderboards();
        } else {
            pendingSignIn = true;
            startSignIn();
        }
    }

    @Deprecated
    public void signInCompat() {
        if (isSignedIn()) {
            showLeaderboards();
        } else {
            pendingSignIn = true;
            startSignIn();
        }
    }

    /**
     * Ignores every request code except RC_SIGN_IN. getResult(ApiException.class) throws on a
     * failed or cancelled sign-in, which goes to onSignedOut and reportError; an exception with no
     * message is reported with the generic sign-in error text.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Log.i(TAG, "onActivityResult:" + requestCode);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignedIn(account);
                // Logged after onSignedIn, which by then may already have started the leaderboard
                // request.
                LeaderboardEvents.logManualLoginSuccess(activity);
            } catch (ApiException e) {
                onSignedOut();
                LeaderboardEvents.logManualLoginFailed(activity);
                String message = e.getMessage();
                if (null == message || message.isEmpty()) {
                    message = activity.getString(R.string.signin_other_error);
                }
                reportError(e, message);
            }
        }
    }

    public void showLeaderboards() {
        Log.i(TAG, "showLeaderboards");
        // A null client means onSignedIn has not run in this process or a sign-out cleared it; the
        // toast goes through runOnUiThread so it runs on the UI thread whichever thread calls
        // this.
        if (null == leaderboardsClient) {
            LeaderboardEvents.logClientNull(activity);
            activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.showToast(activity, activity.getResources().getString(R.string.leaderboard_client_null));
                    }
                }
            );
        } else {
            LeaderboardEvents.logStart(activity);
            // Fetches the intent for the screen that lists all leaderboards and launches it on
            // success; a failure goes to reportError with the fetch-error text.
            leaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            LeaderboardEvents.logSuccess(activity);
                            activity.startActivityForResult(intent, RC_LEADERBOARD);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            LeaderboardEvents.logFailed(activity);
                            reportError(e, activity.getResources().getString(R.string.leaderboard_fetch_error));
                        }
                    });
        }
    }

    public void signInSilently() {
        Log.d(TAG, "signInSilently()");

        // Silent sign-in is tried only when an account is already cached; with none, it only logs
        // NOT_SIGNED_IN and the clients stay unset, so a first-time user has to go through signIn.
        if (!isSignedIn()) {
            Log.d(TAG, "signInSilently() is not sign in");
            LeaderboardEvents.logNotSignedIn(activity);
        } else {
            LeaderboardEvents.logSilentLoginStart(activity);
            // Passing the activity ties the listener to it, so the callback is removed if the
            // activity stops before the task completes.
            signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "signInSilently(): success");
                        onSignedIn(task.getResult());
                        LeaderboardEvents.logSilentLoginSuccess(activity);
                    } else {
                        Log.d(TAG, "signInSilently(): failure", task.getException());
                        onSignedOut();
                        LeaderboardEvents.logSilentLoginFailed(activity);
                    }
                }
            });
        }
    }

    public void reconnect() {
        // Same as signInSilently, so it does nothing beyond logging when no account is cached.
        signInSilently();
    }

    public void signOut() {
        // Nothing happens without a cached account; otherwise leaderboardsClient is cleared only
        // once the sign-out task completes and the activity-bound listener is still attached.
        if (!isSignedIn()) {
            return;
        }

        signInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                onSignedOut();
            }
        });
    }

    // 提交score成绩
    public void submitScore(int score, String leaderboardId) {
        Log.i(TAG, "submit score:" + score);
        // Negative scores are dropped, and so is every score sent while leaderboardsClient is
        // null; for example submitScore(-5, id) does nothing past the log line.
        if (score < 0) {
            return;
        }

        if (null != leaderboardsClient) {
            leaderboardsClient.submitScore(leaderboardId, score);
        }
    }

}
