/*
 * Glide module that sets the memory cache and bitmap pool to 80 percent of the sizes
 * MemorySizeCalculator picks for the device, prefers ARGB_8888 decoding, and sets a 100 MB disk
 * cache. registerComponents adds nothing, so Glide's default loaders stay in place.
 */
package com.ralvozo.koudai.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class GlideMoudleUtils implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 加载默认配置，获取当前应用可使用的内存
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // The calculator's defaults depend on the device's memory and screen size.
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();// 获取默认的LruResourceCache的内存值大小
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();//获取默认的LruBitmapPool的内存大小

        // 按默认值的0.8倍重新设置Glide的内存缓存大小
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 0.8);
        // The cast truncates, so a default of 10,000,001 bytes becomes 8,000,000.
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 0.8);

        // 内存缓存
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
        // 指定ARGB_8888以提供更好的图片质量
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        // 硬盘缓存
        int diskCacheSize = 1024 * 1024 * 100;
        // 100 MB is 104,857,600 bytes. The builder keeps only the last disk cache factory set, so
        // the external-storage cache on the next line replaces this internal one.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
        // The cache lives in hg_Legou/images under the external storage root.
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, Environment.getExternalStorageDirectory() + "/hg_Legou/images/", diskCacheSize));// SD卡
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
