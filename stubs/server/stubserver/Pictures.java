// Stand-in for the app's backend (not the real server), written for the tests and the start command:
// makes the files GameServer hands out: plain PNG pictures, verification-code PNGs and small APK zips.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;

/**
 * Picture and file makers for the stand-in server. Digits are drawn from a 5x7 bitmap font, so no
 * system fonts are needed.
 */
final class Pictures {
	/** Rows of the digits 0-9, five pixels each, written in base 32 (bit 16 is the left column). */
	private static final String[] DIGITS = { "ehjlphe", "4c4444e", "eh1248v", "v2421he", "26aiv22",
			"vgu11he", "68guhhe", "v124888", "ehhehhe", "ehhf12c" };

	private Pictures() {
	}

	/**
	 * A picture for an image name: size and colour from the data file's entry [width, height,
	 * "#rrggbb"], else 120 wide, 140 to 240 high and a colour taken from the name. A darker frame
	 * runs round the edge.
	 */
	static byte[] png(String name, JSONArray spec) {
		int h = name.hashCode();
		int w = spec != null ? spec.optInt(0) : 120;
		int ht = spec != null ? spec.optInt(1) : 140 + Math.floorMod(h, 6) * 20;
		int rgb = spec != null ? Integer.parseInt(spec.optString(2).substring(1), 16)
				: Color.HSBtoRGB(Math.floorMod(h, 360) / 360f, 0.45f, 0.85f) & 0xffffff;
		int dark = (rgb >> 1) & 0x7f7f7f;
		BufferedImage img = new BufferedImage(w, ht, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < ht; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, x < 4 || y < 4 || x >= w - 4 || y >= ht - 4 ? dark : rgb);
		return encode(img);
	}

	/** The verification picture: the code's digits, dark on light, with a sprinkle of noise. */
	static byte[] code(String code, Random random) {
		int scale = 4, w = code.length() * 6 * scale + 2 * scale, ht = 9 * scale;
		BufferedImage img = new BufferedImage(w, ht, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < ht; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, 0xf2efe6);
		for (int i = 0; i < code.length(); i++) {
			String rows = DIGITS[code.charAt(i) - '0'];
			for (int r = 0; r < 7; r++)
				for (int c = 0; c < 5; c++)
					if ((Character.digit(rows.charAt(r), 32) & (16 >> c)) != 0)
						for (int dy = 0; dy < scale; dy++)
							for (int dx = 0; dx < scale; dx++)
								img.setRGB(scale + (i * 6 + c) * scale + dx, scale + r * scale + dy, 0x203060);
		}
		for (int n = 0; n < w * ht / 25; n++)
			img.setRGB(random.nextInt(w), random.nextInt(ht), 0x909090);
		return encode(img);
	}

	/** A small zip standing in for an APK; it holds one text entry naming the file asked for. */
	static byte[] apk(String name) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/stand-in.txt"));
			zip.write(("Stand-in APK for " + name + ", served by stubserver.GameServer.\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	private static byte[] encode(BufferedImage img) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
