package base;

/**
 * The root of the app's identified objects (folders, retailers, list items): its id, a document id
 * or a placement name.
 */
public class Entity {
    public Object id;
}
