/*
 * A single shared instance keeps the last code it drew, and callers compare user input against
 * getCode. getCode is null until createBitmap first runs, and each new image replaces the code.
 */
package com.belridor.login.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap 生成新的随机验证码并画在图片上，getCode 返回它
 */
public class ImageCodeUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;
    private static ImageCodeUtils instance = new ImageCodeUtils();
    private final Random random = new Random();
    private String code;

    public static ImageCodeUtils getInstance() {
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each colour channel stays below 150, which keeps the letters darker than the white
            // ground.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Integer math: i * 100 / 4 gives x = 10, 35, 60, 85, with the baseline at y = 48 *
            // 0.75 = 36.
            canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / CODE_LENGTH, HEIGHT * 0.75f, paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
