/*
 * Plain mutable holder for a resource's name, url and version strings.
 */
package unnamed;

public class ResourceInfo {
    public String name;
    public String url;
    public String version;
}
