package adrecord;

/**
 * A watched rewarded ad: id is what was unlocked (ring or video id), type the ad / ring type.
 */
public class RewardRecord {
    private String id;
    private int type;

    public RewardRecord(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
