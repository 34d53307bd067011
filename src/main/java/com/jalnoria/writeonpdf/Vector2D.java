package com.jalnoria.writeonpdf;

/**
 * A point or offset in pixels for PaintView. add, subtract and scale change this vector in place
 * and return it, so a new vector can be built and converted in one expression.
 */
public class Vector2D {
    private float x;
    private float y;

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        set(x, y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public Vector2D add(Vector2D other) {
        x += other.x;
        y += other.y;
        return this;
    }

    public Vector2D subtract(Vector2D other) {
        x -= other.x;
        y -= other.y;
        return this;
    }

    public Vector2D scale(float factor) {
        x *= factor;
        y *= factor;
        return this;
    }
}
