package com.calnenex.osdk;

/**
 * The "Repair" thread's work: one repair pass and purge over the pending records, then the
 * manager counts as stopped.
 */
final class RepairRunnable implements Runnable {
    final RecordRepairManager manager;

    RepairRunnable(RecordRepairManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            RecordRepairManager.repairAndPurge(this.manager);
        } finally {
            this.manager.running.set(false);
        }
    }
}
