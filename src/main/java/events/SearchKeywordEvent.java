package events;

/** The keyword of a new search. */
public class SearchKeywordEvent {

    private String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
