/*
 * Holds one shared, mutable language string, starting as "Java", reachable through a static
 * instance.
 */
package unnamed;

public class LanguageHolder {

    private static final LanguageHolder instance = new LanguageHolder();
    private String language = "Java";

    LanguageHolder() {
    }

    public static LanguageHolder getInstance(){
        return instance;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
