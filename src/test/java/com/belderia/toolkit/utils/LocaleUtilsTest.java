/*
 * Checks how LocaleUtils turns the default locale list into a language constant, a country, a
 * language code and an image path. Each case replaces the list with LocaleList.setDefault. restore
 * puts the saved list back after every test and resets the static languageType, so a value stored
 * by one test does not carry into the next.
 */
package com.belderia.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.LocaleList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes the default, so restore
     * can put it back.
     */
    private final LocaleList original = LocaleList.getDefault();

    @After
    public void restore() {
        LocaleList.setDefault(original);
        // Without this reset the image-path test would see the language left behind by an earlier
        // test.
        LocaleUtils.languageType = LocaleUtils.LANGUAGE_UNKNOWN;
    }

    private int typeOf(String tag) {
        LocaleList.setDefault(new LocaleList(Locale.forLanguageTag(tag)));
        // Calls detection directly on the freshly set list.
        return LocaleUtils.detectLanguageType(context);
    }

    @Test
    public void languageTypeSeparatesSimplifiedTraditionalAndOthers() {
        // Mainland Chinese maps to LANGUAGE_ZH; Taiwan, Macau and the Hant script map to
        // LANGUAGE_ZH_TW; any other language, French included, falls to LANGUAGE_EN.
        assertEquals(LocaleUtils.LANGUAGE_ZH, typeOf("zh-CN"));
        assertEquals(LocaleUtils.LANGUAGE_ZH_TW, typeOf("zh-TW"));
        assertEquals(LocaleUtils.LANGUAGE_ZH_TW, typeOf("zh-MO"));
        assertEquals(LocaleUtils.LANGUAGE_ZH_TW, typeOf("zh-Hant"));
        assertEquals(LocaleUtils.LANGUAGE_EN, typeOf("en-US"));
        assertEquals(LocaleUtils.LANGUAGE_EN, typeOf("fr-FR"));
    }

    @Test
    public void traditionalChineseNeedsATraditionalCountry() {
        LocaleList.setDefault(new LocaleList(Locale.forLanguageTag("zh-Hant")));
        // zh-Hant carries a script but no country, so isTraditionalChinese returns false for it,
        // unlike detectLanguageType; zh-HK returns true.
        assertFalse(LocaleUtils.isTraditionalChinese(context));
        LocaleList.setDefault(new LocaleList(Locale.forLanguageTag("zh-HK")));
        assertTrue(LocaleUtils.isTraditionalChinese(context));
        assertEquals("HK", LocaleUtils.getCountry(context));
        assertEquals("zh", LocaleUtils.getLanguage(context));
    }

    @Test
    public void imagePathKeepsTheFirstDetectedLanguage() {
        LocaleList.setDefault(new LocaleList(Locale.forLanguageTag("zh-TW")));
        assertEquals("language/zh_tw/a.png", LocaleUtils.getLanguageImagePath(context, "a.png"));
        LocaleList.setDefault(new LocaleList(Locale.forLanguageTag("en-US")));
        // Still zh_tw after the switch to en-US, because the language detected first is kept.
        assertEquals("language/zh_tw/b.png", LocaleUtils.getLanguageImagePath(context, "b.png"));
    }
}
