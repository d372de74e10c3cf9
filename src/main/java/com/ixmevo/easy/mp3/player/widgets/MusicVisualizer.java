package com.ixmevo.easy.mp3.player.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixmevo.easy.mp3.player.PlaybackController;

import java.util.Random;

/**
 * Three bars that jump while music plays and lie low while it does not.
 */
public class MusicVisualizer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public MusicVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean playing = PlaybackController.isPlaying();
        float bar = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            float height = getHeight() * (playing ? 0.2f + 0.8f * random.nextFloat() : 0.2f);
            canvas.drawRect(bar * 2 * i, getHeight() - height, bar * (2 * i + 1), getHeight(), paint);
        }
        // Drawn again while shown, so the bars follow the play state.
        postInvalidateDelayed(150);
    }
}
