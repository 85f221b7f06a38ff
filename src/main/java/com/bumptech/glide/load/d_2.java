/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not unknown. The stream variants make sure the stream supports
 * mark, mark it once and reset it after each parser, so every parser starts from the same bytes. A
 * null source, an empty list or no parser that knows gives the unknown value.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class d_2 {

    /**
     * Gives the first known orientation. A parser that answers UNKNOWN_ORIENTATION passes the
     * stream to the next one, and an empty list keeps the initial unknown value.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        int orientation = ImageHeaderParser.UNKNOWN_ORIENTATION;
        if (inputStream == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // The loop below needs mark and reset, so a stream without them is wrapped in a buffered
        // stream that takes its buffers from pool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // Each parser reads from the marked start of the stream.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);
            int result;
            try {
                result = parser.getOrientation(inputStream, pool);
            } finally {
                inputStream.reset();
            }
            if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                orientation = result;
                break;
            }
        }
        return orientation;
    }

    /**
     * Same loop as getOrientation(), but stops at the first type other than UNKNOWN. A null stream gives
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // Each parser reads from the marked start of the stream.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Each parser gets the same buffer, with no mark or reset around the call, and the first type
     * other than UNKNOWN wins.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
