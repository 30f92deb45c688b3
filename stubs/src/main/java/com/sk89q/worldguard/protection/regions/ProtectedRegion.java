// Stand-in for WorldGuard 6's ProtectedRegion: a cuboid between two corners.
package com.sk89q.worldguard.protection.regions;

/**
 * Concrete cuboid here; WorldGuard's ProtectedRegion is abstract.
 */
public class ProtectedRegion {
    private final String id;
    private final int[] corners;

    public ProtectedRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id;
        corners = new int[] {x1, y1, z1, x2, y2, z2};
    }

    public String getId() {
        return id;
    }

    public boolean contains(int x, int y, int z) {
        int[] point = {x, y, z};
        for (int i = 0; i < 3; i++) {
            if (point[i] < Math.min(corners[i], corners[i + 3]) || point[i] > Math.max(corners[i], corners[i + 3])) {
                return false;
            }
        }
        return true;
    }
}
