/*
 * Installs a skin by writing the bitmap as custom.png in games/com.mojang/minecraftpe under
 * external storage. It then rewrites options.txt in that folder so its game_skintypefull line
 * selects the custom skin, standard or slim. The steps run in that order, so if options.txt is
 * missing or has no such line, the new custom.png is already written but an error toast and an
 * "Install Skin Error" event follow. Success shows the installed toast and reports a success
 * event.
 */
package com.norlavik.skinsmasterforminecraft.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;
import com.yandex.metrica.YandexMetrica;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class InstallSkinToMine {

    public static void Install(Context context, Bitmap bitmap) {

            File myDir = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe");

            //Удаление старого скина
            if(myDir.isDirectory()&&myDir.exists()){
                new File(myDir, "custom.png").delete();
            }

            File file = new File(myDir, "custom.png");
            //Выборка скина
            FileOutputStream out = null;
            try {
                // When the folder is missing, the open fails here, out stays null and the method
                // stops with the error.
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (out == null) {
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                YandexMetrica.reportEvent("Install Skin Error");
                return;
            }
            else {
                // A skin that is not written ends with the error, before options.txt is touched.
                try {
                    boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    if (!written) throw new IOException("custom.png not written");
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                    YandexMetrica.reportEvent("Install Skin Error");
                    return;
                }
            }
            File options = new File(myDir, "options.txt");
            ArrayList<String> lines = new ArrayList<>();

            //Считываем данные от файла настройки
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(options));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (in == null) {
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                YandexMetrica.reportEvent("Install Skin Error");
                return;
            }
            else {
                String line;
                try {
                    // A read error is only logged, which leaves lines holding whatever was read
                    // before it.
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                    in.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String change = null;

            int lineIndex = -1;
            //Вытаскиваем из конфига строчку игровых настроек
            for (String line : lines){
                if (line.contains("game_skintypefull:")) {
                    lineIndex = lines.indexOf(line);
                    // isSteveSkin returning true gives Standard_Custom and false gives
                    // Standard_CustomSlim; every other line is kept unchanged.
                    if (SkinRender.isSteveSkin(bitmap)){
                        change = "game_skintypefull:Standard_Custom";
                    }else {
                        change = "game_skintypefull:Standard_CustomSlim";
                    }
                }
            }

            // lineIndex stays -1 when options.txt was empty or has no game_skintypefull: line, and
            // that case ends in the error toast.
            if (lineIndex != -1) {
                //Заменяем значение и сохраняем конфиг
                lines.remove(lineIndex);
                lines.add(lineIndex, change);
                StringBuilder builder = new StringBuilder();
                for (String line: lines) {
                    // Every line is written back with '\n', so the rewritten file ends with a
                    // newline even if the old one did not.
                    builder.append(line).append('\n');
                }

                // A write failure here is only logged: no toast or event follows, and custom.png
                // stays installed.
                try {
                    file = new File(myDir, "options.txt");
                    file.delete();
                    file.createNewFile();
                    FileWriter writer = new FileWriter(file);
                    writer.append(builder);
                    writer.flush();
                    writer.close();
                    Toast.makeText(context, R.string.installed, Toast.LENGTH_SHORT).show();
                    YandexMetrica.reportEvent("Install Skin Successful");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                YandexMetrica.reportEvent("Install Skin Error");
            }

    }
}
