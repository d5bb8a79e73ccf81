// Stand-in for the Branch-style deep-link SDK's parameter keys (see deeplink/DeepLinkClient.java).
package branch;

public enum BranchKey {
    Clicked_Branch_Link("+clicked_branch_link");

    private final String key;

    BranchKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
