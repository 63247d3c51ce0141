package text;

// One end of a font request (FontRequestKey's start and end); it carries nothing yet.
public final class Span {
}
