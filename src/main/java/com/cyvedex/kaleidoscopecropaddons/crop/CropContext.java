package com.cyvedex.kaleidoscopecropaddons.crop;

import common.cn.kafei.simukraft.farmland.FarmlandBoxData;

import java.util.Optional;

/**
 * The addon crop and box that the current thread is working. Set only while simukraft works a box
 * that holds an addon crop, so every FarmCrop answer outside that work stays simukraft's own.
 */
public final class CropContext {
    private record Work(ResolvedCrop crop, FarmlandBoxData box) {
    }

    private static final ThreadLocal<Work> CURRENT = new ThreadLocal<>();

    private CropContext() {
    }

    public static Optional<ResolvedCrop> current() {
        return Optional.ofNullable(CURRENT.get()).map(Work::crop);
    }

    public static Optional<FarmlandBoxData> currentBox() {
        return Optional.ofNullable(CURRENT.get()).map(Work::box);
    }

    /** Runs the work with this crop and box current, restoring what was current before. */
    public static void run(ResolvedCrop crop, FarmlandBoxData box, Runnable work) {
        Work previous = CURRENT.get();
        CURRENT.set(new Work(crop, box));
        try {
            work.run();
        } finally {
            CURRENT.set(previous);
        }
    }
}
