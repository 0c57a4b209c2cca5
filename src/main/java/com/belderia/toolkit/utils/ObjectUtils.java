/*
 * Null-tolerant helpers for equality, default values, hash codes, non-null checks and emptiness
 * tests. Each typed isEmpty overload treats null as empty and otherwise tests the size or isEmpty
 * of one container type. Each isNotEmpty negates the matching overload, so the declared type at
 * the call site picks which check runs. The Object overload instead inspects the runtime type and
 * covers arrays, text, collections, maps and the Android and androidx sparse containers.
 */
package com.belderia.toolkit.utils;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/**
 * 对象判空、判等等工具方法
 */
public final class ObjectUtils {
    private ObjectUtils() {
        // Throwing here also blocks instantiation through reflection that bypasses private access.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void requireAllNonNull(Object... objects) {
        // Fails on a null varargs array first, then on the first null element; elements after it
        // are not checked. A call with no arguments passes.
        Objects.requireNonNull(objects);
        for (Object object : objects)
            Objects.requireNonNull(object);
    }


    /**
     * 两个对象是否相等，支持两个都为null的情况,该方法可以使用 Objects.equals()替换
     *
     * @param a object
     * @param b object
     * @return true:相等
     */
    public static boolean isEqual(Object a, Object b) {
        // a == b covers both-null and the same reference; equals is only reached with a non-null
        // a, so b may be null. Gives the same results as Objects.equals.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * 默认值方法
     *
     * @param value        需要检查的值
     * @param defaultValue 如果value为null时，返回的值
     * @param <T>          泛型
     * @return 当value不为null时，返回value，否则返回defaultValue; 为了简化null值返回的问题
     */
    @SuppressWarnings("all")
    public static <T> T defaultIfNull(T value, T defaultValue) {
        // Only null triggers the default; an empty string or zero is returned unchanged.
        return value == null ? defaultValue : value;
    }

    /**
     * hashCode,支持null值
     *
     * @param value object value
     * @return hashCode
     */
    public static int hashCodeOf(Object value) {
        // Null maps to 0, matching Objects.hashCode, so null-safe hashCode implementations can
        // combine this result with others.
        return value == null ? 0 : value.hashCode();
    }

    /**
     * 判断LongSparseArray是否为null或长度为0
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isEmpty(LongSparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * 判断SparseArray是否为null或长度为0
     */
    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * 判断SparseBooleanArray是否为null或长度为0
     */
    public static boolean isEmpty(SparseBooleanArray sparseBooleanArray) {
        return sparseBooleanArray == null || sparseBooleanArray.size() == 0;
    }

    /**
     * 判断SparseIntArray是否为null或长度为0
     */
    public static boolean isEmpty(SparseIntArray sparseIntArray) {
        return sparseIntArray == null || sparseIntArray.size() == 0;
    }

    /**
     * 判断SparseLongArray是否为null或长度为0
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isEmpty(SparseLongArray sparseLongArray) {
        return sparseLongArray == null || sparseLongArray.size() == 0;
    }

    /**
     * 判断LongSparseArray是否为null或集合内元素个数为0
     */
    public static boolean isEmpty(androidx.collection.LongSparseArray array) {
        // This overload takes the androidx class, not the android.util.LongSparseArray above, and
        // needs no API annotation.
        return array == null || array.size() == 0;
    }

    /**
     * 判断ArrayMap是否为null或集合内元素个数为0
     */
    public static boolean isEmpty(androidx.collection.ArrayMap array) {
        return array == null || array.isEmpty();
    }

    /**
     * 判断CharSequence是否为null或长度为0
     */
    public static boolean isEmpty(CharSequence seq) {
        // Length comes from toString(), so for a custom CharSequence the result follows its string
        // form rather than its length().
        return seq == null || seq.toString().length() == 0;
    }

    /**
     * 通用的判断null或空的方法
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // 数组
        if ((obj.getClass().isArray() && Array.getLength(obj) == 0)) {
            return true;
        }
        // CharSequence
        if (obj instanceof CharSequence && obj.toString().length() == 0) {
            return true;
        }
        // Collection
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        // Maps
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        // ArrayMap
        if (obj instanceof androidx.collection.ArrayMap && ((androidx.collection.ArrayMap) obj).isEmpty()) {
            return true;
        }
        // SparseArray
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        // SparseBooleanArray
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        // SparseIntArray
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // SparseLongArray exists only from API 18, so its type test is guarded; below that release
        // such an object is not recognised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // SparseLongArray
            if (obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
                return true;
            }
        }
        // LongSparseArray
        if (obj instanceof androidx.collection.LongSparseArray && ((androidx.collection.LongSparseArray) obj).size() == 0) {
            return true;
        }
        // On API 16+ this returns directly, whether or not obj is a LongSparseArray, so the return
        // false below only runs on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // LongSparseArray
            return obj instanceof LongSparseArray && ((LongSparseArray<?>) obj).size() == 0;
        }
        return false;
    }

    /**
     * A value declared as Collection resolves here at compile time; the same list declared as
     * Object goes to the general overload, with the same result.
     */
    public static boolean isEmpty(Collection items) {
        return items == null || items.isEmpty();
    }

    public static boolean isEmpty(Map items) {
        return items == null || items.isEmpty();
    }

    /**
     * 判断LongSparseArray是否不为null且集合内元素个数不为0
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isNotEmpty(LongSparseArray sparseArray) {
        return !isEmpty(sparseArray);
    }

    /**
     * 判断SparseArray是否不为null且集合内元素个数不为0
     */
    public static boolean isNotEmpty(SparseArray sparseArray) {
        return !isEmpty(sparseArray);
    }

    /**
     * 判断SparseBooleanArray是否不为null且集合内元素个数不为0
     */
    public static boolean isNotEmpty(SparseBooleanArray sparseArray) {
        return !isEmpty(sparseArray);
    }

    /**
     * 判断SparseIntArray是否不为null且集合内元素个数不为0
     */
    public static boolean isNotEmpty(SparseIntArray sparseArray) {
        return !isEmpty(sparseArray);
    }

    /**
     * 判断SparseLongArray是否不为null且集合内元素个数不为0
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isNotEmpty(SparseLongArray sparseArray) {
        return !isEmpty(sparseArray);
    }

    /**
     * 判断LongSparseArray是否不为null且集合内元素个数不为0
     */
    public static boolean isNotEmpty(androidx.collection.LongSparseArray array) {
        return !isEmpty(array);
    }

    /**
     * 判断ArrayMap是否不为null且集合内元素个数不为0
     */
    public static boolean isNotEmpty(androidx.collection.ArrayMap array) {
        return !isEmpty(array);
    }

    /**
     * 判断CharSequence是否不为null且长度不为0
     */
    public static boolean isNotEmpty(CharSequence seq) {
        return !isEmpty(seq);
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNotEmpty(Collection items) {
        return !isEmpty(items);
    }

    public static boolean isNotEmpty(Map items) {
        return !isEmpty(items);
    }

    /**
     * 和Objects.requireNonNull()对应
     *
     * @param obj     object
     * @param message 给出错误提示信息
     */
    public static <T> T requireNonNull(T obj, String message) {
        // Returns obj itself so the check can be used inline in an assignment; message becomes the
        // NullPointerException message.
        return Objects.requireNonNull(obj, message);
    }
}
