package session;

import com.vallevia.fishbowl.model.CrowdGroup;

/** The crowd group of the signed-in session; its lock flags decide bowl-mode locking. */
public class CrowdGroupHolder {

    private static CrowdGroupHolder instance;

    private final CrowdGroup crowdGroup = new CrowdGroup();

    public static synchronized CrowdGroupHolder getInstance() {
        if (instance == null) instance = new CrowdGroupHolder();
        return instance;
    }

    public CrowdGroup getCrowdGroup() {
        return crowdGroup;
    }
}
