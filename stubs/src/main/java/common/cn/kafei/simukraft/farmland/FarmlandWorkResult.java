// Stand-in for simukraft's farmland work result: what one work step did.
package common.cn.kafei.simukraft.farmland;

public enum FarmlandWorkResult {
    PROCESSED,
    /** The step did nothing, e.g. the bone meal was gone. */
    SKIPPED,
    WAITING_SEED
}
