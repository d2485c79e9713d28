package templates;

/**
 * Look of a native-ad TemplateView. The app builds it with no options, so a TemplateView keeps
 * its own look.
 */
public class TemplateStyle {

    private TemplateStyle() {
    }

    public static class TemplateStyleBuilder {
        public TemplateStyle build() {
            return new TemplateStyle();
        }
    }
}
