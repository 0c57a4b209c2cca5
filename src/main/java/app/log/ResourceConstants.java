/*
 * Exposes R.id.resource_id as a constant inside a holder class that cannot be instantiated.
 */
package app.log;

public final class ResourceConstants {
  private ResourceConstants() {}

  public static final class IdConstants {
    private IdConstants() {}

    public static final int RESOURCE_ID = R.id.resource_id;
  }
}
