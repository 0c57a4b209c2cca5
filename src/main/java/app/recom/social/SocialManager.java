/*
 * Opens store pages, publisher search and share sheets, and picks which other app to recommend. A
 * recommendation comes from remote config when it is set, otherwise from a built-in package list.
 * The weighted path parses "package#weight" entries into cumulative ranges, draws a random number
 * below the total and opens the store for the entry whose range covers it. Each store
 * recommendation is logged as an analytics event before the store is launched, and launch failures
 * are caught and printed rather than thrown.
 */
package app.recom.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.log.LogUtil;
import app.recom.R;
import app.recom.config.RecomConstants;
import app.recom.model.RecomApp;

import com.belderia.toolkit.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SocialManager {

    private static final String TAG = "SocialManager";

    //推荐的游戏包名
    private static final String[] RECOM_PACKAGES = {
            "com.examplegames.doudizhu",
            "com.examplegames.popdog",
            "com.examplegames.crushfruit",    //水果连连碎
            "com.examplegames.junqi",    //中国军棋
            "com.examplegames.fivelink",    //抖音弹弹乐(连连五)
            "com.examplegames.fruitlink",   //水果连一连
            "com.examplegames.likeguess",   // 猜成语
            "com.examplegames.crushpet",    // 宠物连连看
            "com.examplegames.mahjong",     // 经典麻将
            "com.examplegames.videoconvert", //视频格式转换
            "com.examplegames.monstertruck" //怪兽卡车
    };

    public static void recommendApp(Context context) {
        // A non-empty remote value is used directly as the package to open.
        String recomPkg = RecomFacade.getRemoteValue(RecomConstants.pkgKey, "");
        if (TextUtils.isEmpty(recomPkg)) {
            recomPkg = pickDefaultPackage(context);
        }
        openAppStore(context, recomPkg);
    }

    /**
     * 推荐其他优质应用，参数是包对应的比重
     */
    public static String distributeRecomApp(Context context) {
        // A null context returns an empty string and opens nothing.
        if (context == null) return "";
        String paramValues = RecomFacade.getRemoteValue("recom_app_list", "");

        // An unset key gives an empty list, so selection returns null and the built-in list is
        // used.
        List<RecomApp> apps = parseRecomApps(context, paramValues);
        RecomApp targetApp = selectWeightedApp(apps);
        String recomPkg;
        if (targetApp != null) {
            recomPkg = targetApp.pkg;
            LogUtil.infoMessage(TAG, "find best app:", recomPkg);
        } else {
            recomPkg = pickDefaultPackage(context);
            LogUtil.infoMessage(TAG, "find default app:", recomPkg);
        }
        LogUtil.infoMessage(TAG, "distribute recom pkg:", recomPkg);

        openAppStore(context, recomPkg);
        // Returns the package whose store page was requested, even if the launch itself failed.
        return recomPkg;
    }

    //按累计比重随机挑选
    private static RecomApp selectWeightedApp(List<RecomApp> appList) {
        if (appList.isEmpty()) return null;

        // This first entry is kept when no range exceeds the seed; for example, all weights zero
        // make the total 0 and the seed 0.
        RecomApp bestApp = appList.get(0);
        // Because ranges are cumulative, the last entry's range is the sum of all kept weights.
        RecomApp totalApp = appList.get(appList.size() - 1);
        int range = totalApp.range;
        // Seed spans 0..total-1. With ranges 503, 825, 1025, seeds 0..502 pick the 503 entry,
        // 503..824 the 825 entry and 825..1024 the last, each in proportion to its weight.
        int seed = new Random().nextInt(Math.max(range, 1));
        LogUtil.infoMessage(TAG, "total range:" + range + " seed:" + seed);
        for (RecomApp app : appList) {
            // The first entry whose range exceeds the seed owns it; later ranges are larger.
            if (app.range > seed) {
                bestApp = app;
                break;
            }
        }
        LogUtil.infoMessage(TAG, "select best pkg:" + bestApp.toString());
        return bestApp;
    }

    public static String pickDefaultPackage(Context context) {
        // Without a context this app's package is unknown, so the first built-in entry is
        // returned.
        if (context == null) return RECOM_PACKAGES[0];
        Random random = new Random();
        int randomIndex = random.nextInt(RECOM_PACKAGES.length);
        String recomPkg = RECOM_PACKAGES[randomIndex];
        // If the draw hits this app's own package, one fresh draw replaces it.
        if (recomPkg.equals(context.getPackageName())) {
            randomIndex = random.nextInt(RECOM_PACKAGES.length);
            recomPkg = RECOM_PACKAGES[randomIndex];
        }
        LogUtil.infoMessage(TAG, "recom app from default:" + recomPkg);
        return recomPkg;
    }

    /**
     * 解析得到比重
     *
     * @param paramValues com.examplegames.doudizhu#503;com.examplegames.popdog#322;com.examplegames.crushfruit#200
     */
    private static List<RecomApp> parseRecomApps(Context context, String paramValues) {
        List<RecomApp> appList = new ArrayList<>();
        // Null or empty input yields an empty list.
        if (TextUtils.isEmpty(paramValues)) return appList;
        //参数以;分割, "com.examplegames.doudizhu#503;com.examplegames.popdog#322;com.examplegames.crushfruit#200"
        String[] params = paramValues.split(";");
        if (params.length == 0) return appList;

        int totalScope = 0;
        for (String param : params) {
            //这一条是包#比重，com.examplegames.doudizhu#503
            String[] items = param.split("#");
            // An entry without '#', or an empty one, has no weight and is skipped.
            if (items.length < 2) continue;
            RecomApp recomApp = new RecomApp();
            recomApp.pkg = items[0];
            recomApp.priority = NumberUtils.toInt(items[1]);
            // This app's own entry is dropped before its weight is added, so it takes no share.
            // With "a#503;b#322;c#200" running as b, the ranges become 503 and 703.
            if (!context.getPackageName().equals(recomApp.pkg)) {
                totalScope += recomApp.priority;
                recomApp.range = totalScope;
                appList.add(recomApp);
            }
        }
        return appList;
    }

    public static void openAppStore(Context context, String pkgName) {
        RecomEvents.logEvent(context, "recomPkg_" + pkgName);
        Uri uri = Uri.parse("market://details?id=" + pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Android requires this flag when an activity is started from a non-Activity context, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评价本程序
     */
    public static void rateApp(Context context) {
        // Same launch as openAppStore, but for this app's own page and without logging an event.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDeveloperPage(Context context) {
        openPublisherSearch(context, "Example Game Studio");
    }

    public static void openPublisherSearch(Context context, String name) {
        // Searches the store for apps whose publisher matches name.
        Uri uri = Uri.parse("market://search?q=pub:" + name);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享本程序，以文本的方式分享，
     */
    public static void shareApp(Context context) {
        String pkgLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // The shared text is the share_text string resource followed by the app's web store link.
        String share = context.getResources().getString(R.string.share_text) + pkgLink;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");
        intent.putExtra(Intent.EXTRA_TEXT, share);
        try {
            // Wrapping the intent in a chooser shows the app picker each time instead of a
            // remembered default.
            context.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same share flow as shareApp, but with caller-supplied text and no link appended.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
