/*
 * Loads every idiom row into LevelData objects held by a lazily created singleton. load copies the
 * bundled database out of assets once and opens it. It then reads the table GameConfig picks for
 * the device language, marks rows solved from the saved current level, and builds each level's
 * options string from its own answer plus five random answers. Other code reads the list through
 * getLevels after load.
 */
package com.torveren.crazyidiom.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.LogUtil;
import app.prefs.PrefsUtil;

import com.belderia.toolkit.utils.asset.AssetUtils;
import com.torveren.crazyidiom.config.GameConfig;
import com.torveren.crazyidiom.config.LevelData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DatabaseManager implements DbConstants {

    private static final String TAG = "DBManager";

    private static final String COPIED_KEY = "SP_KEY_DATABASE_COPIED";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile DatabaseManager instance;

    private Context context;
    private List<LevelData> levels = new ArrayList<>();

    /**
     * 获得单例实例
     *
     * @return 单例实例
     */
    public static DatabaseManager getInstance() {

        if (instance == null) {// 防止多次进入同步区时重复创建了实例
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public List<LevelData> getLevels() {
        return levels;
    }

    /**
     * 加载数据库内容
     *
     * @param context 上下文
     */
    public void load(Context context) {
        this.context = context;
        // 拷贝assets目录下db文件到数据目录
        copyDatabase(context);
        SQLiteDatabase database = new DatabaseHelper(context, DB_NAME, null, 1).getReadableDatabase();
        //查询数据库内容
        Cursor cursor = database.rawQuery("select * from " + GameConfig.getDataTable(context), null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String text = cursor.getString(cursor.getColumnIndex("idiom"));
            // For example, an imgpath of abc gives image/abc.jpg.
            String image = "image/" + cursor.getString(cursor.getColumnIndex("imgpath")) + ".jpg";
            String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            String explain = cursor.getString(cursor.getColumnIndex("exp"));
            String from = cursor.getString(cursor.getColumnIndex("fromType"));

            // For example, a saved current level of 5 gives 1 for ids 1 to 4 and 0 from id 5 on.
            int hasSolved = GameConfig.getCurLevel(context) > id ? 1 : 0;

            LevelData data = new LevelData(id, text, image, pinyin, explain, from, hasSolved);
            // Each call to load appends to levels without clearing it first.
            levels.add(data);
        }
        cursor.close();
        database.close();
        generateOptions();
    }

    /**
     * 复制数据库
     *
     * @param context 上下文环境
     */
    private void copyDatabase(Context context) {
        // The flag is set only when the copy reports success, so a failed copy is tried again on
        // the next load.
        if (!PrefsUtil.getBoolean(context, COPIED_KEY, false)) {
            File databasePath = context.getDatabasePath(DB_NAME);
            boolean result = AssetUtils.copyAssetFile(context, DB_NAME, databasePath.getAbsolutePath());
            if (result) {
                PrefsUtil.putBoolean(context, COPIED_KEY, true);
            }
            LogUtil.infoMessage(TAG, "copy assets file:" + DB_NAME + " to " + databasePath + ",result:" + result);
        } else {
            LogUtil.infoMessage(TAG, "copy assets file:" + DB_NAME + " has finished");
        }
    }

    /**
     * 生成备选词汇
     */
    private void generateOptions() {
        // 随机生成5个备选词汇(中文)
        int total = levels.size();
        // Each options string is the level's answer followed by five answers drawn at random,
        // repeats allowed, so it may contain its own answer twice. With no rows the loop never
        // runs, so nextInt is never called with 0.
        int indexes[] = new int[5];
        for (LevelData level : levels) {
            StringBuilder builder = new StringBuilder();
            builder.append(level.answer);
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = new Random().nextInt(total);
                builder.append(levels.get(indexes[i]).answer);
            }
            level.setOptions(builder.toString());
        }
    }
}
