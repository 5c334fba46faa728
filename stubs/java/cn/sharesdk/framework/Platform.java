/* Stand-in for the ShareSDK class of the same name (not served by any registry): only the members this app calls. */
package cn.sharesdk.framework;

/** A place a share goes to, known by its name. */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
