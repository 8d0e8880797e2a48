// Stand-in for Minecraft's PoseStack: a stack of translations and scales.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

public class PoseStack {
    /**
     * Keeps only an offset and a per-axis scale, unlike Minecraft's PoseStack, which keeps full
     * pose and normal matrices.
     */
    public double[] pose = {0, 0, 0, 1, 1, 1};
    private final Deque<double[]> saved = new ArrayDeque<>();

    public void m_85836_() { saved.push(pose.clone()); }
    public void m_85849_() { pose = saved.pop(); }
    public boolean isClear() { return saved.isEmpty(); }

    public void m_85837_(double x, double y, double z) { pose[0] += pose[3] * x; pose[1] += pose[4] * y; pose[2] += pose[5] * z; }
    public void m_252880_(float x, float y, float z) { m_85837_(x, y, z); }
    public void m_85841_(float x, float y, float z) { pose[3] *= x; pose[4] *= y; pose[5] *= z; }

    @Override public String toString() {
        return String.format(Locale.ROOT, "translate %.3f %.3f %.3f scale %.3f %.3f %.3f", pose[0], pose[1], pose[2], pose[3], pose[4], pose[5]);
    }
}
