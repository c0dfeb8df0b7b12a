package common;

import entity.Site;
import entity.User;

import java.util.HashSet;
import java.util.Set;

// Who is logged in: the user, the user's site and the rights the user holds.
public class LoginInfo {

    /**
     * Static state: one login per running application, and every caller sees the same user, site
     * and rights.
     */
    private static User user;
    private static Site site;
    private static final Set<String> rights = new HashSet<>();

    public static User getUser() {
        return user;
    }

    public static Site getSite() {
        return site;
    }

    public static boolean hasRights(String right) {
        return rights.contains(right);
    }

    public static void setLogin(User user, Site site, Set<String> rights) {
        LoginInfo.user = user;
        LoginInfo.site = site;
        // Clearing first drops the rights of the previous login. Copying means later changes to
        // the caller's set have no effect here.
        LoginInfo.rights.clear();
        LoginInfo.rights.addAll(rights);
    }
}
