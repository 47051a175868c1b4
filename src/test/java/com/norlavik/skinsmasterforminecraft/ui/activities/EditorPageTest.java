/*
 * Runs the editor page in a headless Chromium process instead of under Robolectric, so the page's
 * own scripts do the painting. The assets folder comes from editor-page.properties; a base href
 * and editor-harness.js are put at the start of the page's head, the page is written to a
 * temporary file, and Chromium dumps the DOM once its virtual time budget runs out. The harness's
 * log ends up in a pre element with id "out": the test matches the log lines for each step and
 * decodes the skins S1, S2 and S3 that the log carries as base64 PNGs to check their pixels. A
 * "chromium" executable must be on PATH.
 */
package com.norlavik.skinsmasterforminecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The skin editor page (assets steve.html) in headless Chromium, with editor-harness.js as the fake
 * Android object: brush stroke, bucket fill, dropper, eraser and undo.
 */
public class EditorPageTest {

    /**
     * Holds the page, the DOM dump and Chromium's profile folder, and is deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void paintsFillsPicksAndUndoes() throws Exception {
        Properties props = new Properties();
        props.load(getClass().getResourceAsStream("editor-page.properties"));
        File assets = new File(props.getProperty("assets"));
        String harness = read(getClass().getResourceAsStream("editor-harness.js"));
        // The base href makes relative asset links in steve.html resolve against the assets folder
        // although the page is loaded from the temporary folder; the harness comes first in head,
        // so it is defined before the page's scripts run.
        String page = new String(Files.readAllBytes(new File(assets, "steve.html").toPath()), StandardCharsets.UTF_8)
                .replace("<head>", "<head><base href=\"" + assets.toURI() + "\"><script>" + harness + "</script>");
        File html = tmp.newFile("page.html");
        File dump = tmp.newFile("dom.html");
        Files.write(html.toPath(), page.getBytes(StandardCharsets.UTF_8));

        // The browser gets its own profile folder, and the virtual time budget lets the page's
        // timers run up to 5000 virtual milliseconds before --dump-dom writes the DOM to stdout,
        // which goes to dom.html; stderr is discarded.
        Process chromium = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu",
                "--disable-quic", "--no-first-run", "--disable-background-networking", "--disable-component-update",
                "--disable-sync", "--user-data-dir=" + tmp.newFolder("profile"), "--virtual-time-budget=5000",
                "--dump-dom", html.toURI().toString())
                .redirectOutput(dump).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // waitFor returns false on timeout, which fails the assert; the finally block kills
            // the child processes and then Chromium itself, even when the test fails.
            assertTrue(chromium.waitFor(60, TimeUnit.SECONDS));
        } finally {
            chromium.descendants().forEach(ProcessHandle::destroyForcibly);
            chromium.destroyForcibly();
        }
        String dom = new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8);
        // The capture stops at the first '<', so the log must not contain that character.
        Matcher m = Pattern.compile("<pre id=\"out\">([^<]*)</pre>").matcher(dom);
        // The whole dump is the failure message, so a missing log shows what Chromium did produce.
        assertTrue(dom, m.find());
        String out = m.group(1);

        assertTrue(out, out.startsWith("loaded 32\nloaded 64\n"));
        assertTrue(out, out.contains("head 384\nbody 352\n"));
        // the stroke: old colour before each cell changes, one click per cell, then the whole skin
        assertTrue(out, out.contains("touch p9_9\nold p9_9 #0000ffff\nclick p9_9\n"
                + "old p10_9 #0000ffff\nclick p10_9\nend\nskin\n"));
        BufferedImage s1 = skin(out, "S1");
        assertEquals(0xffff0000, s1.getRGB(9, 9));
        assertEquals(0xffff0000, s1.getRGB(10, 9));
        assertEquals(0xff0000ff, s1.getRGB(11, 9));

        // the bucket fills the 381 blue cells of the head joined to (8,10), with one click
        assertTrue(out, out.contains("touch p8_10\nold p8_10 #0000ffff\n"));
        // Splitting on "\nold " with limit -1 gives one more piece than there are matches, so the
        // count of "old" lines is 2 from the stroke cells, 381 from the bucket fill and 1 from the
        // eraser cell.
        assertEquals(2 + 381 + 1, out.split("\nold ", -1).length - 1);
        assertTrue(out, out.contains("click p8_10\nend\nskin\ntouch p12_12\npick #00ff00\nend\n"));
        BufferedImage s2 = skin(out, "S2");
        assertEquals(0xffffff00, s2.getRGB(0, 8));
        assertEquals(0xffffff00, s2.getRGB(20, 0));
        assertEquals(0xff00ff00, s2.getRGB(12, 12));
        assertEquals(0xffff0000, s2.getRGB(9, 9));
        assertEquals(0xff0000ff, s2.getRGB(40, 8));

        // eraser, then undo of (9,9) with the colour arrayOfPaint reported
        assertTrue(out, out.contains("old p13_13 #ffff00ff\nclick p13_13\n"));
        BufferedImage s3 = skin(out, "S3");
        // The eraser leaves (13, 13) fully transparent; >>> 24 keeps only the alpha byte.
        assertEquals(0, s3.getRGB(13, 13) >>> 24);
        // Undo restores (9, 9) to blue while (10, 9), from the same stroke, stays red.
        assertEquals(0xff0000ff, s3.getRGB(9, 9));
        assertEquals(0xffff0000, s3.getRGB(10, 9));
    }

    /**
     * Finds "<name> data:image/png;base64," followed by non-space characters in the log, decodes
     * the PNG and checks that it is 64 pixels wide.
     */
    private static BufferedImage skin(String out, String name) throws Exception {
        Matcher m = Pattern.compile(name + " data:image/png;base64,(\\S+)").matcher(out);
        assertTrue(out, m.find());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(m.group(1))));
        assertEquals(64, image.getWidth());
        return image;
    }

    private static String read(InputStream in) {
        try (Scanner s = new Scanner(in, "UTF-8")) {
            // With the \A delimiter, next() returns the whole stream; an empty stream gives "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
