/*
 * Loads a PNG from assets into a power-of-two RGBA buffer with premultiplied alpha, then draws all
 * or part of it as a textured quad at the current origin. The buffer is kept so the texture can be
 * created again lazily whenever GL2DView reports a new GL context through glContext. Drawn sizes
 * are the image's pixel size scaled by ScreenScaler.instance according to the ScaleMode, so that
 * instance must exist before any size query or draw.
 */
package com.caldaza.game.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caldaza.game.opengl.screen.ScaleMode;
import com.caldaza.game.opengl.screen.ScreenScaler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

//图片精灵: assets/images/<id>.png, 以当前原点为左下角绘制
public class Sprite {
    /** Bumped by each new GL context, whose textures must be uploaded again. */
    static int glContext;

    private final int imageWidth, imageHeight;
    private final int textureWidth, textureHeight;
    private final ByteBuffer pixels;
    private final ScaleMode mode;
    /**
     * texture is the GL name in the context numbered uploadedIn; the initial -1 forces an upload
     * on the first draw.
     */
    private int texture, uploadedIn = -1;
    /**
     * Eight floats each, the four corners as x, y or s, t pairs, reused by every draw of this
     * sprite.
     */
    private final FloatBuffer vertices = floats(), texCoords = floats();

    public Sprite(Context context, int imageId, ScaleMode mode) {
        this.mode = mode;
        Bitmap bitmap;
        // A missing or unreadable asset fails construction with the image id in the message.
        try (InputStream in = context.getAssets().open("images/" + imageId + ".png")) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("image " + imageId, e);
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // OpenGL ES 1.x wants power-of-two textures: the image sits in the top left corner.
        textureWidth = Integer.highestOneBit(imageWidth * 2 - 1);
        textureHeight = Integer.highestOneBit(imageHeight * 2 - 1);
        int[] argb = new int[imageWidth * imageHeight];
        bitmap.getPixels(argb, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        bitmap.recycle();
        // RGBA with premultiplied alpha, as the renderer blends.
        pixels = ByteBuffer.allocateDirect(textureWidth * textureHeight * 4);
        // Absolute puts leave the buffer's position at 0, where glTexImage2D starts reading.
        // Texels outside the image stay zero, which is fully transparent.
        for (int y = 0; y < imageHeight; y++) {
            for (int x = 0; x < imageWidth; x++) {
                int color = argb[y * imageWidth + x], alpha = color >>> 24;
                int at = (y * textureWidth + x) * 4;
                // Each colour channel is scaled by alpha: red 255 at alpha 128 is stored as 128.
                pixels.put(at, (byte) ((color >> 16 & 255) * alpha / 255));
                pixels.put(at + 1, (byte) ((color >> 8 & 255) * alpha / 255));
                pixels.put(at + 2, (byte) ((color & 255) * alpha / 255));
                pixels.put(at + 3, (byte) alpha);
            }
        }
    }

    private static FloatBuffer floats() {
        // Direct and in native byte order, because GL reads vertex arrays from native memory.
        return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private float factorX() {
        // On a 1280 x 720 surface, scaleX(1) is 1.6 and scaleY(1) is 1.5. FitScreen stretches by
        // 1.6 and 1.5, while KeepRatio uses 1.5 both ways.
        return mode == ScaleMode.FitScreen ? ScreenScaler.instance.scaleX(1)
                : Math.min(ScreenScaler.instance.scaleX(1), ScreenScaler.instance.scaleY(1));
    }

    private float factorY() {
        return mode == ScaleMode.FitScreen ? ScreenScaler.instance.scaleY(1) : factorX();
    }

    /** In screen pixels. */
    public float getWidth() {
        return imageWidth * factorX();
    }

    /** In screen pixels. */
    public float getHeight() {
        return imageHeight * factorY();
    }

    public void draw(GL10 gl) {
        drawQuad(gl, 0, getWidth(), 0, 1);
    }

    /**
     * Draws the part of the image from u0 to u1 (fractions of its width) from x = left, width
     * wide and getHeight() high.
     */
    protected final void drawQuad(GL10 gl, float left, float width, float u0, float u1) {
        // Only the first draw in each new GL context uploads the pixels; it must run on the GL
        // thread because it needs gl.
        if (uploadedIn != glContext) {
            int[] ids = new int[1];
            gl.glGenTextures(1, ids, 0);
            texture = ids[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, textureWidth, textureHeight, 0, GL10.GL_RGBA,
                    GL10.GL_UNSIGNED_BYTE, pixels);
            uploadedIn = glContext;
        }
        float height = getHeight(), right = left + width;
        // Image fractions map into the padded texture: a 100-pixel image in a 128 texture turns u
        // 1 into s 0.78125.
        float s0 = u0 * imageWidth / textureWidth, s1 = u1 * imageWidth / textureWidth;
        // Texture row 0 is the image's top row, so the quad's bottom edge samples t = imageHeight
        // / textureHeight and its top edge samples t = 0.
        float bottom = (float) imageHeight / textureHeight;
        // Triangle-strip order is bottom left, bottom right, top left, top right. The position is
        // reset so GL reads from the first float.
        vertices.put(new float[] { left, 0, right, 0, left, height, right, height }).position(0);
        texCoords.put(new float[] { s0, bottom, s1, bottom, s0, 0, s1, 0 }).position(0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
}
