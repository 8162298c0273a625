// Stand-in for the scanner SDK's text recognition settings (not served by any registry): the tree only names the
// type (app.view.ScanConfig's getTextRecognitionSettings, which always gives null).
package textrecognition;

public class TextRecognitionSettings {
}
