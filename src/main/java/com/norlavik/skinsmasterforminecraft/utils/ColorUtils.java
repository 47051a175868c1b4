package com.norlavik.skinsmasterforminecraft.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ColorUtils {
    //Изменение цвета скролбара
    public static void ChangeColorScrollBar(View view, int color) {
        try {
            Field field = View.class.getDeclaredField("mScrollCache");
            field.setAccessible(true);
            Object scrollCache = field.get(view);
            field = scrollCache.getClass().getDeclaredField("scrollBar");
            field.setAccessible(true);
            Object scrollBar = field.get(scrollCache);
            Method setVDrawable = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            setVDrawable.setAccessible(true);

            ShapeDrawable thumb = new ShapeDrawable(new RectShape());
            thumb.getPaint().setColor(color);
            // Thumb width is the dp_3 dimension, rounded to whole pixels.
            thumb.setIntrinsicWidth(Math.round(view.getContext().getResources().getDimension(R.dimen.dp_3)));

            // The rest of this just sets an ShapeDrawable as the vertical scrollbar
            setVDrawable.invoke(scrollBar, thumb);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Приглушение цвета
    public static int darken(final int color, final double fraction) {
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        final int red2 = darkenColor(red, fraction);
        final int green2 = darkenColor(green, fraction);
        final int blue2 = darkenColor(blue, fraction);
        final int alpha = Color.alpha(color);
        return Color.argb(alpha, red2, green2, blue2);
    }

    private static int darkenColor(final int color, final double fraction) {
        // Fractions above 1 clamp at 0, and the cast truncates, so 101 * 0.5 gives 50.
        return (int) Math.max(color - (color * fraction), 0);
    }

    //Осветление цвета: each channel moves toward white by fraction (0 keeps it, 1 gives white)
    public static int lighter(final int color, final float fraction) {
        final int red = (int) (Color.red(color) + (255 - Color.red(color)) * fraction);
        final int green = (int) (Color.green(color) + (255 - Color.green(color)) * fraction);
        final int blue = (int) (Color.blue(color) + (255 - Color.blue(color)) * fraction);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    //Генерация градиента цвета
    public static List<Integer> getColorBands(final int color) {
        // saturation only sets how fast the bands darken, because the loop always makes 17. With
        // the default 24, the last band is 16/24 ≈ 0.67 darker. A saturation of 0 yields black
        // bands.
        final int saturation = MyApp.getSharedPreferences().getInt(MyConfig.SATURATION_SMART, 24);
        final List<Integer> bands = new ArrayList<>(saturation);
        for (int i = 0; i < 17; i ++) {
            final double fraction = (double) i / saturation; // 0, 1/saturation ... 16/saturation
            bands.add(darken(color, fraction));
        }
        return bands;
    }
}
