// Stand-in for WorldGuard 6's RegionManager: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class RegionManager {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    /**
     * Keeps duplicate ids; WorldGuard replaces a region with the same id.
     */
    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> applicable = new ArrayList<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
                applicable.add(region);
            }
        }
        return applicable::iterator;
    }
}
