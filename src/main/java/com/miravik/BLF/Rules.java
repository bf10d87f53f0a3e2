/*
 * Shows a fixed German-language participation-terms text on one screen. When the activity is
 * created, it inflates its layout, finds the text view and puts the whole text into it in one
 * call. Nothing is read from saved state, storage or the network, so every creation, including a
 * recreation after a configuration change, shows the same text.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

/**
 * Holds no fields and does all of its work in onCreate, so the system can recreate it at any time
 * without losing anything.
 */
public class Rules  extends Activity{
	


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws SuperNotCalledException if an activity's onCreate does not reach the
        // superclass version, so this call must stay and come first.
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById below. Until then the activity has no
        // views, and the lookup would return null.
        setContentView(R.layout.impressuem);
        // Writes a fixed entry at error level on each creation; it carries no data from the
        // screen.
        Log.e("123","123");
        // The cast assumes the view with this id is a TextView or a subclass of it. Another view
        // type throws ClassCastException here, and a missing id gives null and then a
        // NullPointerException at the setText call.
        TextView t = (TextView)findViewById(R.id.textview);
        // Every part is a string literal, so Java joins them into one constant at compile time and
        // the plus signs cost nothing at runtime. Paragraphs end in a newline, and the separator
        // lines are a single space followed by a newline, so they show as blank-looking lines
        // between sections in the text view.
        String terms="Teilnahmebedingungen\n" +
    		" \n" +
    		"Der BLF Manager bietet im Rahmen einer Applikation für mobile Endgeräte ein Gewinnspiel an. Die Teilnahme an diesem Gewinnspiel richtet sich nach folgenden Bestimmungen:\n" +
    		"§ 1 Registrierung & Datenschutz\n" +
    		"(1) Für die Nutzung des BLF Managers und für die Teilnahme an dem dazugehörigen Gewinnspiel ist eine einmalige Registrierung erforderlich.  Mit der Registrierung akzeptiert der Teilnehmer die  Teilnahmebedingungen und erklärt sich ausdrücklich damit einverstanden, dass BLF Manager  die dazu erforderlichen Daten speichert. Ein Teilnehmer kann per Widerruf die Einwilligung in die  Speicherung der Daten jederzeit aufheben und somit von der Teilnahme am Spiel zurücktreten. Hierzu  muss eine E-Mail an kontakt@app-support.example geschickt werden. Die Daten des Teilnehmers werden  nach Eingang des Widerrufs sofort vollständig gelöscht.\n" +
    		"(2) Im Hinblick auf die registrierten Daten der Teilnehmer verpflichtet sich BLF Manager, die Datenschutzrichtlinien einzuhalten und Dritten – mit Ausnahme der Gewinnspielabwicklung - keine personenbezogenen Daten der Teilnehmer zugänglich zu machen.\n" +
    		"Die ausführliche Datenschutzerklärung finden Sie hier.\n" +
    		" \n" +
    		"§ 2 Gewinnspiel\n" +
    		" \n" +
    		"Voraussetzung für die Teilnahme am Gewinnspiel ist die Registrierung für den BLF Manager.\n" +
    		" \n" +
    		"§ 3 Teilnehmer\n" +
    		"Teilnahmeberechtigt sind Personen ab dem 18. Lebensjahr. Minderjährige benötigen zur Teilnahme, sofern diese nicht ausdrücklich ausgeschlossen ist, die Zustimmung ihres gesetzlichen Vertreters. Zur Teilnahme am Gewinnspiel ist unbedingt erforderlich, dass sämtliche Personenangaben der Wahrheit entsprechen.\n" +
    		" \n" +
    		"§ 4 Ausschluss vom Gewinnspiel\n" +
    		"(1) Ausgeschlossen von dem Gewinnspiel sind alle Personen und Mitarbeiter von Unternehmen, die an der Entwicklung der App beteiligt sind, Kooperationspartner sowie deren Angehörige.\n" +
    		"(2) Bei einem Verstoß gegen diese Teilnahmebedingungen behält sich BLF Manager das Recht vor, Personen vom Gewinnspiel auszuschließen. Ausgeschlossen werden auch Personen, die sich unerlaubter Hilfsmittel bedienen oder sich anderweitig durch Manipulation Vorteile verschaffen. Gegebenenfalls können in diesen Fällen auch nachträglich Gewinne aberkannt und zurückgefordert werden.\n" +
    		" \n" +
    		"§ 5 Durchführung und Abwicklung\n" +
    		"(1) Die Durchführung des Gewinnspiels und die Auswahl der Preise obliegt BLF Manager bzw. dessen jeweiligen Kooperationspartnern. Die Lieferbedingungen zur Auslieferung der Gewinne werden von BLF Manager sowie dessen Kooperationspartnern festgelegt.\n" +
    		"(2) Die Gewinner werden von BLF Manager benachrichtigt und im BLF Manager Newsletter und auf Facebook namentlich genannt. Mit dieser Form der Veröffentlichung erklärt sich der Gewinner ausdrücklich einverstanden. BLF Manager ist berechtigt, die Daten des Gewinners an den Kooperationspartner zu übermitteln, um  die Auslieferung des Gewinnes zu ermöglichen. Meldet sich der Gewinner bei erbetener Antwort nicht innerhalb von vier Wochen nach Zugang der elektronischen Gewinnmitteilung, so verfällt der Anspruch auf den Gewinn und es wird ein neuer Gewinner ermittelt. Sollte der Gewinn aus Gründen, die BLF Manager nicht zu vertreten hat, nicht zugestellt werden können, ist BLF Manager berechtigt, den Gewinn an einen anderen Mitspieler zu vergeben.\n" +
    		"(3) Mitspieler werden bei der Gewinnvergabe nur dann berücksichtigt, wenn ihre jeweilige Registrierung vollständige und wahrheitsgemäße Daten enthält. Jeder Mitspieler ist für die Aktualisierung seiner Benutzerdaten selbst verantwortlich. Bei falschen, nicht vollständigen und/oder veralteten Benutzerdaten entfällt der Gewinnanspruch.\n" +
    		"(4) Pro Teilnehmer ist bei einem Gewinnspiel nur ein Gewinn möglich. Haben mehrere Teilnehmer einen gleichen Punktestand, entscheidet die Anzahl der Tore. Sollte weiterhin Gleichstand sein wird nach der Anzahl der Vorlagen entschieden. Danach bestimmt der höchste Teamwert den Gewinner.   Rang der Punkte. Haben zwei oder mehr BLF-Manager dann immer noch Gleichstand und Anspruch auf einen Gewinn, so entscheidet das Los.\n" +
    		"(5) Eine Barauszahlung der Gewinne ist nicht möglich.\n" +
    		"(6) Beschwerden sind innerhalb von 14 Tagen nach Bekannt werden des Grundes schriftlich an BLF Manager zu richten. Mündlich mitgeteilte oder verspätete Beschwerden können nicht bearbeitet werden.\n" +
    		" \n" +
    		"§ 6 Vorzeitige Beendigung des Gewinnspiels\n" +
    		"(1) BLF Manager behält sich vor, das Gewinnspiel zu jedem Zeitpunkt ohne Vorankündigung abzubrechen oder zu beenden. Von dieser Möglichkeit macht BLF Manager insbesondere dann Gebrauch, wenn aus technischen Gründen (z. B. Viren, Fehler in der Hard- und/oder Software) oder aus rechtlichen Gründen eine ordnungsgemäße Durchführung des Spiels nicht gewährleistet werden kann. Ansprüche gegen BLF Manager sind in diesen Fällen ausgeschlossen.\n" +
    		"(2) Sofern eine derartige Beendigung durch das Verhalten eines Teilnehmers verursacht wurde, so kann BLF Manager von dieser Person Schadenersatz verlangen\n" +
    		" \n" +
    		"§ 7 Haftung\n" +
    		"(1) BLF Manager und Kooperationspartner werden mit Ausgabe des Gewinns von allen Verpflichtungen frei.\n" +
    		"(2) Für Sach- und Rechtsmängel an den Gewinnen haftet BLF Manager nicht. Ansprüche, die sich auf die erhaltenen Gewinne beziehen, sind unmittelbar an den jeweiligen Kooperationspartner zu richten.\n" +
    		"(3) BLF Manager haftet nicht für Schäden, die durch Fehler, Verzögerungen oder Unterbrechungen in der Übermittlung, bei Störungen der technischen Anlagen und des Services, unrichtige Inhalte, Verlust oder Löschung von Daten, Viren oder in sonstiger Weise bei der Teilnahme am Gewinnspiel entstehen können.\n" +
    		"4) BLF Manager übernimmt keine Verantwortung für einen zeitweiligen oder endgültigen Abbruch des Spieles aus technischen oder anderen Gründen. Für notwendige Änderungen an der Software übernimmt BLF Manager keinerlei Haftung. Auch können diese Änderungen ohne vorherige Benachrichtigung der Spieler erfolgen.\n" +
    		"(5) BLF Manager haftet nicht für die Insolvenz eines Kooperationspartners sowie die sich hieraus für ergebenden Folgen z.B. bei der Durchführung und Abwicklung des Gewinnspiels.\n" +
    		"(7) Die Bekanntgabe der Gewinner erfolgt ohne Gewähr.\n" +
    		" \n" +
    		"§ 8 Sonstiges\n" +
    		"(1) Der Rechtsweg ist ausgeschlossen\n" +
    		"(2) Diese Teilnahmebedingungen und die gesamte Rechtsbeziehung zwischen den Teilnehmern und BLF Manager unterliegen ausschließlich dem Recht der Bundesrepublik Deutschland.\n" +
    		"(3) Sollten einzelne Bestimmungen der Teilnahmebedingungen ungültig sein oder werden, bleibt die Gültigkeit der übrigen Teilnahmebedingungen unberührt.\n" +
    		"(4) Diese Teilnahmebedingungen können jederzeit von BLF Manager ohne gesonderte Benachrichtigung geändert werden.\n" +
    		"(5) BLF Manager behält sich vor, die Spielregeln zu korrigieren, sofern dies notwendig sein sollte. Mit dem Akzeptieren dieser Teilnahmebedingungen erklärt der Spieler sein Einverständnis. \n" +
    		"(7) BLF Manager behält sich vor, über die Nichtwertung eines Spieltags kurzfristig zu entscheiden. Hierunter fallen insbesondere technische Probleme, Manipulationen sowie der Ausfall von Spielen. " ;
        // setText replaces whatever text the layout gave this view. The string is not a resource,
        // so it shows unchanged whatever the device language is.
        t.setText(terms);
    }
}
