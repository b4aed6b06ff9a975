package com.km.shapes;

import android.content.Context;
import android.support.v4.graphics.PathParser;
import android.util.Xml;

import com.km.crazymirror.utils.IoUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads a PIP frame's shape file from res/raw: an SVG whose path elements are the frame's windows.
 * Each path has its outline in "d" and may carry "order" (default: its position) and "rotation"
 * (degrees, default 0).
 */
public class ShapeLoader {

    /**
     * Any failure, including a missing "d" or an order or rotation that is not a number, fails the
     * whole file with one IllegalArgumentException.
     */
    public static SvgShape load(Context context, int resId) {
        SvgShape shape = new SvgShape();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding leaves the parser to detect it from the file.
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "path".equals(parser.getName())) {
                    String order = parser.getAttributeValue(null, "order");
                    String rotation = parser.getAttributeValue(null, "rotation");
                    // Without "order" a path gets the count of paths already read, so the third
                    // unordered path gets 2.
                    shape.getSegments().add(new DrawnShape(
                            PathParser.createPathFromPathData(parser.getAttributeValue(null, "d")),
                            order == null ? shape.getSegments().size() : Integer.parseInt(order),
                            rotation == null ? 0 : Float.parseFloat(rotation)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable shape file " + resId, e);
        } finally {
            // Runs on success and on failure, so the stream is closed either way.
            IoUtils.close(in);
        }
        return shape;
    }
}
