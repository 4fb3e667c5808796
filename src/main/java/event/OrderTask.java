package event;

/** Posted after a VIP order started from a detail page; MainActivity then shows the category tab. */
public class OrderTask {
}
