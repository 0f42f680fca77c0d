package unnamed;

/** Receives the links of the welcome hint by name ("policy", "stat" or a link's URL). */
public interface WelcomeHandler {
    void handle(String link);
}
