/*
 * Picasso transformation that center-crops the bitmap to a square of its shorter side, then paints
 * that square through a shader as a circle onto a new transparent ARGB bitmap and recycles the
 * inputs.
 */
package com.ixmevo.easy.mp3.player.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the image to the circle of its shorter side.
 */
public class CircleTransform implements Transformation {

    public static CircleTransform create() {
        return new CircleTransform();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centers the crop: a 300x200 image gives size 200 and a crop that starts at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the side, so the circle touches all four edges and the corners stay
        // transparent.
        float r = size / 2f;
        new Canvas(circle).drawCircle(r, r, r, paint);
        // createBitmap can return the source itself when the crop covers all of it, so the square
        // is recycled only when it is a separate bitmap.
        if (square != source) {
            square.recycle();
        }
        // Picasso wants the source recycled when another bitmap is returned.
        source.recycle();
        return circle;
    }

    @Override
    public String key() {
        // A fixed cache key, since the output depends only on the input image.
        return "circle";
    }
}
