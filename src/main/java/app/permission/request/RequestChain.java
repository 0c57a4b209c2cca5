package app.permission.request;

/**
 * Represents a series of tasks for granting permissions.
 */
public class RequestChain {

    private PermissionRequest head;
    private PermissionRequest tail;

    /**
     * Links requests in append order; the first one appended stays the head.
     */
    public void append(PermissionRequest request) {
        if (head == null) {
            head = request;
        }
        if (tail != null) {
            tail.next = request;
        }
        tail = request;
    }

    /**
     * Starts request chain.
     */
    public void proceed() {
        // At least one request must be appended first, since head is null otherwise.
        head.request();
    }

}
