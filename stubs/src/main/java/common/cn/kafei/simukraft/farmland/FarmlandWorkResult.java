// Stand-in for simukraft's farmland work result: what one work step did.
package common.cn.kafei.simukraft.farmland;

public enum FarmlandWorkResult {
    PROCESSED,
    SKIPPED,
    WAITING_SEED
}
