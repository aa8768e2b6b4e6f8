/*
 * Sums and deletes the files under the app's internal and external cache directories.
 * getFolderSize and deleteContents both recurse through subdirectories. Deletion removes only what
 * is inside the two cache roots and keeps the roots themselves. A null external cache directory
 * counts as zero bytes and is skipped.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除缓存（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        cacheSize += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // Runs after the recursive call so that a directory is already emptied before its own
            // delete, which cannot remove a non-empty directory; the boolean result is ignored.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 格式化大小：0 为 "0KB"，其余按 KB/MB/GB 保留两位小数
     */
    private static String getFormatSize(long size) {
        if (size == 0) {
            return "0KB";
        }
        // For example, 1536 bytes gives 1.5 KB, shown as "1.50KB"; 5,242,880 bytes gives 5120 KB,
        // which reaches 1024, so it is shown as "5.00MB".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1024) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gigaByte = megaByte / 1024;
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
