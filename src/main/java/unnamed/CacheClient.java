package unnamed;

/**
 * The signed-in user (AppConfig.cacheClient): Firebase uid, display name, email and avatar URL.
 */
public class CacheClient {
    public String id, name, email, avatar;

    public CacheClient(String id, String name, String email, String avatar) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.avatar = avatar;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getAvatar() { return avatar; }
}
