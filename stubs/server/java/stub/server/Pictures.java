package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Files the stand-in backend serves that it makes itself: captcha images (digits in a 3x5 pixel
 * font, so no font is needed), one-colour placeholder pictures for goods, banners and avatars, and
 * the APK the update check offers.
 */
final class Pictures {
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    static byte[] captcha(String code) {
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random r = new Random(code.hashCode());
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 120, 40);
        for (int i = 0; i < code.length(); i++) {
            String bits = DIGITS[code.charAt(i) - '0'];
            int x = 10 + i * 27, y = 5 + r.nextInt(8);
            g.setColor(new Color(r.nextInt(120), r.nextInt(120), 80 + r.nextInt(120)));
            for (int b = 0; b < 15; b++) if (bits.charAt(b) == '1') g.fillRect(x + b % 3 * 5, y + b / 3 * 5, 5, 5);
        }
        for (int i = 0; i < 60; i++) {
            g.setColor(new Color(r.nextInt(0xFFFFFF)));
            g.fillRect(r.nextInt(120), r.nextInt(40), 1, 1);
        }
        return png(img);
    }

    static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(((name.hashCode() * 0x9E3779B1) >>> 16) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 200, 200);
        return png(img);
    }

    /** A small archive in the APK's place, naming the version it stands for. */
    static byte[] apk(Store store) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Name: " + store.seed.getAsJsonObject("app").get("vername").getAsString()
                    + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
