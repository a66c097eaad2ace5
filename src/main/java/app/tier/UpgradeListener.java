package app.tier;

/**
 * Told by the points upgrade dialog that the user chose to spend points on an upgrade.
 */
public interface UpgradeListener {
    void applyPointsUpgrade(int points, String upgradeType);
}
