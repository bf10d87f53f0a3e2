/*
 * Shows a fixed German legal notice and privacy text on one screen. onCreate inflates the
 * impressuem layout, looks up its textview, builds the whole notice as one string literal and
 * hands it to that view. No other state, input or callbacks are involved, so the text can only
 * change by editing the literal here.
 */
package com.miravik.BLF;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

/**
 * Activity with no fields. Everything it shows is produced inside onCreate each time the screen is
 * created, including a re-creation after a configuration change such as rotation.
 */
public class Impressum extends Activity {
	
	
	/**
	 * Rebuilds and sets the full text on every creation. savedInstanceState is passed to the
	 * superclass only and is not otherwise read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The superclass call comes first, as Activity requires it before the activity does any of
		// its own setup.
		super.onCreate(savedInstanceState);
		// The layout has to be set before findViewById below. Otherwise the lookup finds no view
		// and the setText call further down fails with a NullPointerException.
		setContentView(R.layout.impressuem);
		// Writes an error-level log entry with tag and message both "123" each time this screen is
		// created. It carries no information about the notice itself.
		Log.e("123","123");
		 // The cast assumes the view with id textview in this layout is a TextView. A different
		 // widget type there would throw ClassCastException at this line.
		 TextView textview = (TextView)findViewById(R.id.textview);
		 // The notice is one long concatenation of literals, each followed by "\n", so every
		 // heading, address line and paragraph starts on its own line in the TextView. Entries
		 // made of a single space plus "\n" produce a blank-looking line that separates sections,
		 // for example between the contact block and the tax ID block. Quotes inside the text are
		 // escaped as \" so they show as plain quotation marks. Any line added here must keep its
		 // own trailing "\n" or it will run into the next line.
		 String impressum = "Angaben gemäß § 5 TMG:" +"\n" + " "+"\n" +
		 		"Max Mustermann"+"\n" +
		 		"Vertrieb von Apps"+"\n" +
		 		"Beispielstraße"+"\n" +
		 		"1A00000 Musterstadt"+"\n" +
		 		" "+"\n" +
		 		"Kontakt:"+"\n" +
		 		"Telefon:"+"\n" +
		 		"000/00000000"+"\n" +
		 		"E-Mail:"+"\n" +
		 		"info(at)beispiel(dot)example"+"\n" +
		 		" "+"\n" +
		 		"Umsatzsteuer-ID:"+"\n" +
		 		"Umsatzsteuer-Identifikationsnummer gemäß §27 a Umsatzsteuergesetz:"+"\n" +
		 		"DE000000000"+"\n" +
		 		"Verantwortlich für den Inhalt nach § 55 Abs. 2 RStV:"+"\n" +
		 		"Erika Musterfrau"+"\n" +
		 		"Beispielstraße 1A"+"\n" +
		 		"00000 Musterstadt"+"\n" +
		 		"Quelle: Impressumgenerator von www.e-recht24.de."+"\n" +
		 		"Haftungsausschluss:"+"\n" +
		 		"Haftung für Inhalte"+"\n" +
		 		"Die Inhalte unserer Seiten wurden mit größter Sorgfalt erstellt. Für die Richtigkeit, Vollständigkeit und Aktualität der Inhalte können wir jedoch keine Gewähr übernehmen. Als Diensteanbieter sind wir gemäß § 7 Abs.1 TMG für eigene Inhalte auf diesen Seiten nach den allgemeinen Gesetzen verantwortlich. Nach §§ 8 bis 10 TMG sind wir als Diensteanbieter jedoch nicht verpflichtet, übermittelte oder gespeicherte fremde Informationen zu überwachen oder nach Umständen zu forschen, die auf eine rechtswidrige Tätigkeit hinweisen. Verpflichtungen zur Entfernung oder Sperrung der Nutzung von Informationen nach den allgemeinen Gesetzen bleiben hiervon unberührt. Eine diesbezügliche Haftung ist jedoch erst ab dem Zeitpunkt der Kenntnis einer konkreten Rechtsverletzung möglich. Bei Bekanntwerden von entsprechenden Rechtsverletzungen werden wir diese Inhalte umgehend entfernen."+"\n" +
		 		" "+"\n" +
		 		"Haftung für Links"+"\n" +
		 		"Unser Angebot enthält Links zu externen Webseiten Dritter, auf deren Inhalte wir keinen Einfluss haben. Deshalb können wir für diese fremden Inhalte auch keine Gewähr übernehmen. Für die Inhalte der verlinkten Seiten ist stets der jeweilige Anbieter oder Betreiber der Seiten verantwortlich. Die verlinkten Seiten wurden zum Zeitpunkt der Verlinkung auf mögliche Rechtsverstöße überprüft. Rechtswidrige Inhalte waren zum Zeitpunkt der Verlinkung nicht erkennbar. Eine permanente inhaltliche Kontrolle der verlinkten Seiten ist jedoch ohne konkrete Anhaltspunkte einer Rechtsverletzung nicht zumutbar. Bei Bekanntwerden von Rechtsverletzungen werden wir derartige Links umgehend entfernen."+"\n" +
		 		" "+"\n" +
		 		"Urheberrecht"+"\n" +
		 		"Die durch die Seitenbetreiber erstellten Inhalte und Werke auf diesen Seiten unterliegen dem deutschen Urheberrecht. Die Vervielfältigung, Bearbeitung, Verbreitung und jede Art der Verwertung außerhalb der Grenzen des Urheberrechtes bedürfen der schriftlichen Zustimmung des jeweiligen Autors bzw. Erstellers. Downloads und Kopien dieser Seite sind nur für den privaten, nicht kommerziellen Gebrauch gestattet. Soweit die Inhalte auf dieser Seite nicht vom Betreiber erstellt wurden, werden die Urheberrechte Dritter beachtet. Insbesondere werden Inhalte Dritter als solche gekennzeichnet. Sollten Sie trotzdem auf eine Urheberrechtsverletzung aufmerksam werden, bitten wir um einen entsprechenden Hinweis. Bei Bekanntwerden von Rechtsverletzungen werden wir derartige Inhalte umgehend entfernen."+"\n" +
		 		" "+"\n" +
		 		"Datenschutz"+"\n" +
		 		"Website"+"\n" +
		 		"Die Nutzung unserer Webseite ist in der Regel ohne Angabe personenbezogener Daten möglich. Soweit auf unseren Seiten personenbezogene Daten (beispielsweise Name, Anschrift oder eMail-Adressen) erhoben werden, erfolgt dies, soweit möglich, stets auf freiwilliger Basis. Diese Daten werden ohne Ihre ausdrückliche Zustimmung nicht an Dritte weitergegeben."+"\n" +
		 		" "+"\n" +
		 		"Wir weisen darauf hin, dass die Datenübertragung im Internet (z.B. bei der Kommunikation per E-Mail) Sicherheitslücken aufweisen kann. Ein lückenloser Schutz der Daten vor dem Zugriff durch Dritte ist nicht möglich."+"\n" +
		 		"App"+"\n" +
		 		" "+"\n" +
		 		"Bei der Nutzung unserer App ist eine einmalige Registrierung mit personenbezogenen Daten notwendig. Die Daten werden ausschließlich zur Durchführung des Gewinnspiels verwendet uns werden zum Zwecke der Gewinnabwicklung an den jeweiligen Kooperationspartner weitergegeben. Dieser darf die personenbezogenen Angaben nur für die Dauer des Gewinnspiels speichern. Ihre persönlichen Daten werden ohne Ihre ausdrückliche Zustimmung nicht an Dritte weitergegeben."+"\n" +
		 		" "+"\n" +
		 		"Mit der Registrierung akzeptiert der Teilnehmer die Teilnahmebedingungen und erklärt sich ausdrücklich damit einverstanden, dass BLF Manager die dazu erforderlichen Daten speichert. Ein Teilnehmer kann per Widerruf die Einwilligung in die Speicherung der Daten jederzeit aufheben und somit von der Teilnahme am Spiel zurücktreten. Hierzu muss eine E-Mail an kontakt@app.example geschickt werden. Die Daten des Teilnehmers werden nach Eingang des Widerrufs sofort vollständig gelöscht."+"\n" +
		 		" "+"\n" +
		 		"Der Nutzung von im Rahmen der Impressumspflicht veröffentlichten Kontaktdaten durch Dritte zur Übersendung von nicht ausdrücklich angeforderter Werbung und Informationsmaterialien wird hiermit ausdrücklich widersprochen. Die Betreiber der Seiten behalten sich ausdrücklich rechtliche Schritte im Falle der unverlangten Zusendung von Werbeinformationen, etwa durch Spam-Mails, vor."+"\n" +
		 		" "+"\n" +
		 		"Datenschutzerklärung für die Nutzung von Facebook-Plugins (Like-Button) Auf unseren Seiten sind Plugins des sozialen Netzwerks Facebook, 1601 South California Avenue, Palo Alto, CA 94304, USA integriert. Die Facebook-Plugins erkennen Sie an dem Facebook-Logo oder dem \"Like-Button\" (\"Gefällt mir\") auf unserer Seite. Eine Übersicht über die Facebook-Plugins finden Sie hier: http://developers.facebook.com/docs/plugins/."+"\n" +
		 		" "+"\n" +
		 		"Wenn Sie unsere Seiten besuchen, wird über das Plugin eine direkte Verbindung zwischen Ihrem Browser und dem Facebook-Server hergestellt. Facebook erhält dadurch die Information, dass Sie mit Ihrer IP-Adresse unsere Seite besucht haben. Wenn Sie den Facebook \"Like-Button\" anklicken während Sie in Ihrem Facebook-Account eingeloggt sind, können Sie die Inhalte unserer Seiten auf Ihrem Facebook-Profil verlinken. Dadurch kann Facebook den Besuch unserer Seiten Ihrem Benutzerkonto zuordnen. Wir weisen darauf hin, dass wir als Anbieter der Seiten keine Kenntnis vom Inhalt der übermittelten Daten sowie deren Nutzung durch Facebook erhalten. Weitere Informationen hierzu finden Sie in der Datenschutzerklärung von facebook unter http://de-de.facebook.com/policy.php"+"\n" +
		 		" "+"\n" +
		 		"Wenn Sie nicht wünschen, dass Facebook den Besuch unserer Seiten Ihrem Facebook-Nutzerkonto zuordnen kann, loggen Sie sich bitte aus Ihrem Facebook-Benutzerkonto aus."+"\n" +
		 		"Datenschutzerklärung für die Nutzung von Google Analytics Diese Website benutzt Google Analytics, einen Webanalysedienst der Google Inc. (\"Google\"). Google Analytics verwendet sog.\"Cookies\", Textdateien, die auf Ihrem Computer gespeichert werden und die eine Analyse der Benutzung der Website durch Sie ermöglichen. Die durch den Cookie erzeugten Informationen über Ihre Benutzung dieser Website werden in der Regel an einen Server von Google in den USA übertragen und dort gespeichert. Im Falle der Aktivierung der IP-Anonymisierung auf dieser Webseite wird Ihre IP-Adresse von Google jedoch innerhalb von Mitgliedstaaten der Europäischen Union oder in anderen Vertragsstaaten des Abkommens über den Europäischen Wirtschaftsraum zuvor gekürzt."+"\n" +
		 		"Nur in Ausnahmefällen wird die volle IP-Adresse an einen Server von Google in den USA übertragen und dort gekürzt. Im Auftrag des Betreibers dieser Website wird Google diese Informationen benutzen, um Ihre Nutzung der Website auszuwerten, um Reports über die Websiteaktivitäten zusammenzustellen und um weitere mit der Websitenutzung und der Internetnutzung verbundene Dienstleistungen gegenüber dem Websitebetreiber zu erbringen. Die im Rahmen von Google Analytics von Ihrem Browser übermittelte IP-Adresse wird nicht mit anderen Daten von Google zusammengeführt."+"\n" +
		 		" "+"\n" +
		 		"Sie können die Speicherung der Cookies durch eine entsprechende Einstellung Ihrer Browser-Software verhindern; wir weisen Sie jedoch darauf hin, dass Sie in diesem Fall gegebenenfalls nicht sämtliche Funktionen dieser Website vollumfänglich werden nutzen können. Sie können darüber hinaus die Erfassung der durch das Cookie erzeugten und auf..";
		 // setText replaces whatever text the layout gave the view. Whether this long text scrolls
		 // or wraps depends on how the layout defines the view, not on code here.
		 textview.setText(impressum);
	}

}
