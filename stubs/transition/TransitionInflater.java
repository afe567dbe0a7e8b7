// Stand-in for androidx.transition's TransitionInflater (twins: transitions.TransitionInflater, transition.TransitionLoader, transitions.TransitionLoader): reads a transition resource; a <transitionSet> becomes a SharedTransition of its children.
package transition;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class TransitionInflater {
    private final Context context;

    public TransitionInflater(Context context) {
        this.context = context;
    }

    public Transition inflateTransition(int resource) {
        try (XmlResourceParser parser = context.getResources().getXml(resource)) {
            Transition root = null;
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) continue;
                boolean set = "transitionSet".equals(parser.getName());
                // Unlike androidx, which builds the class each tag names and reads its attributes,
                // every tag other than a set becomes a bare Transition here.
                Transition t = set ? new SharedTransition() : new Transition();
                if (root == null) root = t;
                else if (root instanceof SharedTransition) ((SharedTransition) root).addTransition(t);
            }
            return root;
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read transition " + Integer.toHexString(resource), e);
        }
    }
}
