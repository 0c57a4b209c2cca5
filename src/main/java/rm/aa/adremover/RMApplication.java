package rm.aa.adremover;

import OooOO0.AdRuleManager;

import android.text.TextUtils;
import android.util.Log;

import com.torveren.crazyidiom.CrazyIdiomApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class RMApplication extends CrazyIdiomApplication {

    @Override
    public final void onCreate() {
        super.onCreate();

        // 初始化 AdRule
        AdRuleManager manager = AdRuleManager.getInstance();
        try {
            InputStream stream = getAssets().open(OooO00o.StringDecoder.decode("", ""));
            StringBuffer buffer = new StringBuffer();
            if (stream != null) {
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader reader = new BufferedReader(streamReader);
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        stream.close();
                        break;
                    }
                    buffer.append(line);
                }
            }
            if (!TextUtils.isEmpty(buffer.toString())) {
                // The asset content is encoded; decode it into a JSON array of rules
                String json = OooO00o.StringDecoder.decode(buffer.toString(),
                        OooO00o.StringDecoder.decode("", ""));
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    manager.rules.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            Log.w(OooO00o.StringDecoder.decode("", ""),
                    OooO00o.StringDecoder.decode("", "") + e);
            e.printStackTrace();
        }

        // 增加Activity生命周期的回调处理, 处理Activity的change
        registerActivityLifecycleCallbacks(new OooO.ActivityCallbacks());
    }

}
