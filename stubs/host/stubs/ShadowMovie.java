// Stand-in for the device's GIF decoder, which Robolectric lacks (its android.graphics.Movie decodes
// nothing): a shadow that reads a GIF's frames and their delays with the JDK's javax.imageio. Registered in
// robolectric.properties.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Movie.class)
public class ShadowMovie {
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private int time;

    /** Each frame is drawn over the ones before it, at its place on the GIF's screen; null for no GIF. */
    @Implementation
    protected static Movie decodeStream(InputStream stream) {
        try {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(stream));
            IIOMetadataNode screen = node(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"),
                    "LogicalScreenDescriptor");
            int width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            int height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            BufferedImage shown = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            for (int i = 0; i < reader.getNumImages(true); i++) {
                org.w3c.dom.Node frame = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode place = node(frame, "ImageDescriptor");
                IIOMetadataNode control = node(frame, "GraphicControlExtension");
                // Each frame is laid over the composite without reading the disposal method in the
                // frame's control extension, whereas a decoder following the GIF format clears or
                // restores areas as that method says.
                shown.getGraphics().drawImage(reader.read(i), Integer.parseInt(place.getAttribute("imageLeftPosition")),
                        Integer.parseInt(place.getAttribute("imageTopPosition")), null);
                shadow.delays.add(control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime")));
                shadow.frames.add(Bitmap.createBitmap(shown.getRGB(0, 0, width, height, null, 0, width),
                        width, height, Bitmap.Config.ARGB_8888));
            }
            return movie;
        } catch (IOException e) {
            return null;
        }
    }

    private static IIOMetadataNode node(org.w3c.dom.Node tree, String name) {
        return (IIOMetadataNode) ((IIOMetadataNode) tree).getElementsByTagName(name).item(0);
    }

    /** The sum of the frames' delays, in milliseconds. */
    @Implementation
    protected int duration() {
        int sum = 0;
        for (int delay : delays) {
            sum += delay;
        }
        return sum;
    }

    @Implementation
    protected boolean setTime(int milliseconds) {
        time = milliseconds;
        return true;
    }

    /** Draws the frame that is showing at the time set. */
    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int i = 0;
        int end = delays.get(0);
        while (end <= time && i + 1 < frames.size()) {
            end += delays.get(++i);
        }
        canvas.drawBitmap(frames.get(i), x, y, null);
    }
}
