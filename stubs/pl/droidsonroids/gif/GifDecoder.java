/*
 * Stand-in for android-gif-drawable's GifDecoder (the real library decodes with native code that
 * is built for phones only). It reads the GIF with javax.imageio: the logical screen size, the frame
 * count and the duration as the sum of the frame delays.
 */
package pl.droidsonroids.gif;

import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

public class GifDecoder {

    private int width;
    private int height;
    private int frames;
    private int duration;

    public GifDecoder(InputSource source) throws IOException {
        try (InputStream in = source.open(); ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
            if (stream == null || !readers.hasNext()) {
                throw new IOException("No GIF reader");
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(stream);
                frames = reader.getNumImages(true);
                IIOMetadata streamData = reader.getStreamMetadata();
                Node screen = find(streamData.getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
                width = intAttribute(screen, "logicalScreenWidth");
                height = intAttribute(screen, "logicalScreenHeight");
                for (int i = 0; i < frames; i++) {
                    Node tree = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                    duration += intAttribute(find(tree, "GraphicControlExtension"), "delayTime") * 10;
                }
            } catch (RuntimeException e) {
                // The real library reports unreadable input with its own IOException subclass that
                // carries an error code; here any runtime failure of the ImageIO reader becomes a
                // plain IOException.
                throw new IOException("Not a GIF", e);
            } finally {
                reader.dispose();
            }
        }
    }

    private static Node find(Node node, String name) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    private static int intAttribute(Node node, String name) {
        if (node == null) {
            return 0;
        }
        Node value = node.getAttributes().getNamedItem(name);
        return value == null ? 0 : Integer.parseInt(value.getNodeValue());
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumberOfFrames() {
        return frames;
    }
}
