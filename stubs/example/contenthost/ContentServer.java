// Stand-in for the content host www.content-host.example (the skin PNGs and their 2D previews,
// not reachable here): a static file server on 127.0.0.1 over a folder laid out as TypesManager's
// URLs ask, and a filler that makes a few skins of every category for it. JVM side only (runs,
// tests); java.awt is not used by the app.
package example.contenthost;

import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ContentServer {

    /** Skins made per category by fillDemo: number 1 is an old 64x32 skin, number 2 has slim arms. */
    public static final int DEMO_SKINS = 6;

    /**
     * Serves the folder on 127.0.0.1 at a free port and returns the base URL ("http://127.0.0.1:port")
     * for the MyConfig.CONTENT_HOST setting. A file that is not in the folder is answered 404.
     */
    public static String start(final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = find(folder, exchange.getRequestURI().getPath());
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file);
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static Path find(Path folder, String urlPath) {
        Path root = folder.toAbsolutePath().normalize();
        Path file = root.resolve(urlPath.replaceFirst("^/+", "")).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
    }

    /**
     * Writes DEMO_SKINS skins for each category 0..8 under the paths of TypesManager's skin URLs,
     * and a front view of each under its 2D preview paths. Call it where the app is up (TypesManager
     * needs its settings), e.g. in a Robolectric run or test.
     */
    public static void fillDemo(Path folder) throws IOException {
        for (int type = 0; type < TypesManager.TOP_TYPE; type++) {
            for (int i = 0; i < DEMO_SKINS; i++) {
                BufferedImage skin = makeSkin(type, i, i == 2);
                write(i == 1 ? skin.getSubimage(0, 0, 64, 32) : skin,
                        folder, TypesManager.getUrlBitmapByType(type) + i + ".png");
                write(front(skin, i == 2), folder, TypesManager.getUrl2DPreviewByType(type) + i + ".png");
            }
        }
        // The header background asks for random skins of type 2 (GetHeadFromSkin): every id of
        // that category gets a copy of a demo skin.
        for (int i = DEMO_SKINS; i < TypesManager.getMaxOfSkinsByType(TypesManager.GIRLS_TYPE); i++) {
            Files.copy(file(folder, TypesManager.getUrlBitmapByType(TypesManager.GIRLS_TYPE) + i % DEMO_SKINS + ".png"),
                    file(folder, TypesManager.getUrlBitmapByType(TypesManager.GIRLS_TYPE) + i + ".png"));
        }
    }

    private static Path file(Path folder, String url) throws IOException {
        return folder.resolve(new URL(url).getPath().substring(1));
    }

    private static void write(BufferedImage image, Path folder, String url) throws IOException {
        Path file = file(folder, url);
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    /** A 64x64 skin: hair and face on the head, a shirt in the category's hue, darker sleeves, trousers. */
    private static BufferedImage makeSkin(int type, int number, boolean slim) {
        BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = skin.createGraphics();
        Color shirt = Color.getHSBColor(type / 9f, 0.7f, 0.95f - number * 0.1f);
        Color trousers = Color.getHSBColor(type / 9f + 0.5f, 0.5f, 0.45f);
        Color face = new Color(0xE0B08A);
        Color hair = Color.getHSBColor(number / 6f, 0.6f, 0.35f);
        int arm = slim ? 3 : 4;
        box(g, hair, 0, 0, 8, 8, 8);
        g.setColor(face);
        g.fillRect(8, 10, 8, 6);
        g.setColor(Color.WHITE);
        g.fillRect(9, 12, 2, 1);
        g.fillRect(13, 12, 2, 1);
        g.setColor(new Color(0x3050C0));
        g.fillRect(10, 12, 1, 1);
        g.fillRect(13, 12, 1, 1);
        g.setColor(new Color(0x803020));
        g.fillRect(10, 14, 4, 1);
        box(g, shirt, 16, 16, 8, 12, 4);
        box(g, shirt.darker(), 40, 16, arm, 12, 4);
        box(g, shirt.darker(), 32, 48, arm, 12, 4);
        box(g, trousers, 0, 16, 4, 12, 4);
        box(g, trousers, 16, 48, 4, 12, 4);
        g.dispose();
        return skin;
    }

    /** Fills the texture of a box w x h x d whose layout starts at (u, v). */
    private static void box(Graphics2D g, Color color, int u, int v, int w, int h, int d) {
        g.setColor(color);
        g.fillRect(u + d, v, 2 * w, d);
        g.fillRect(u, v + d, 2 * (w + d), h);
    }

    /** The front view at 8 pixels a texel: head, body, arms and legs. */
    private static BufferedImage front(BufferedImage skin, boolean slim) {
        int arm = slim ? 3 : 4;
        BufferedImage view = new BufferedImage(16 * 8, 32 * 8, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = view.createGraphics();
        part(g, skin, 8, 8, 8, 8, 4, 0);
        part(g, skin, 20, 20, 8, 12, 4, 8);
        part(g, skin, 44, 20, arm, 12, 4 - arm, 8);
        part(g, skin, 36, 52, arm, 12, 12, 8);
        part(g, skin, 4, 20, 4, 12, 4, 20);
        part(g, skin, 20, 52, 4, 12, 8, 20);
        g.dispose();
        return view;
    }

    private static void part(Graphics2D g, BufferedImage skin, int u, int v, int w, int h, int x, int y) {
        g.drawImage(skin.getSubimage(u, v, w, h), x * 8, y * 8, w * 8, h * 8, null);
    }
}
