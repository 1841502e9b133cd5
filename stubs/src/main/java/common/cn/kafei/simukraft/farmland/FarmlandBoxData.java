// Stand-in for simukraft's farmland box data: one box, its plot, its crop and its farmer's status.
package common.cn.kafei.simukraft.farmland;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.phys.*;

// Not final: the mod's mixin adds a field and an interface to it.
public class FarmlandBoxData {
    private final BlockPos boxPos;
    private final FarmlandPlot plot;
    private FarmCrop crop = FarmCrop.WHEAT;
    private String status = "";
    private Vec3 workerAnchor;

    public FarmlandBoxData(BlockPos boxPos, FarmlandPlot plot) {
        this.boxPos = boxPos;
        this.plot = plot;
    }

    public BlockPos boxPos() { return boxPos; }
    public FarmlandPlot plot() { return plot; }
    public FarmCrop crop() { return crop; }
    public void setCrop(FarmCrop crop) { this.crop = crop; }
    public String status() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Vec3 workerAnchor() { return workerAnchor; }
    public void setWorkerAnchor(Vec3 workerAnchor) { this.workerAnchor = workerAnchor; }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Box", boxPos.asLong());
        tag.putLong("PlotMin", plot.min().asLong());
        tag.putLong("PlotMax", plot.max().asLong());
        tag.putString("Crop", crop.id());
        tag.putString("Status", status);
        return tag;
    }

    public static FarmlandBoxData fromTag(CompoundTag tag) {
        FarmlandBoxData data = new FarmlandBoxData(BlockPos.of(tag.getLong("Box")),
                new FarmlandPlot(BlockPos.of(tag.getLong("PlotMin")), BlockPos.of(tag.getLong("PlotMax"))));
        FarmCrop crop = FarmCrop.fromId(tag.getString("Crop"));
        if (crop != null) data.crop = crop;
        data.status = tag.getString("Status");
        return data;
    }
}
