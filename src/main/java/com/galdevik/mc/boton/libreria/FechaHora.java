/*
 * Date and time helpers that read the clock through a fresh GregorianCalendar, format the current
 * or a given instant as text, and parse numeric date strings in the layouts listed by Format. They
 * also do day, month and second arithmetic and compute ages from yyyyMMdd strings. Most getters
 * route through currentCalendar, where a millisecond argument of zero or less means "now". Each
 * call builds its own Calendar or SimpleDateFormat, so no state is shared between calls. Parsed
 * strings set only year, month and day, so the time of day comes from the current clock.
 */
package com.galdevik.mc.boton.libreria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class FechaHora {

	/**
	 * Layouts accepted by getSQLDate and getConvertFormato; the underscore variants expect a
	 * separator character at index 2 and 5 or at index 4 and 7, and NONE leaves every field at its
	 * default.
	 */
	public enum Format {
		NONE,
		YYYYMMDD,
		DDMMYYYY,
		MMDDYYYY,
		DD_MM_YYYY,
		MM_DD_YYYY,
		YYYY_MM_DD;

		/**
		 * Matches by constant name, ignoring case; a null or unknown name yields NONE.
		 */
		public static Format get(String formato) {
			Format[] _formatos = values();
			Format valor = NONE;
			for (Format fo : _formatos) {
				if (fo.toString().equalsIgnoreCase(formato)) {
					valor = fo;
					break;
				} //if
			} //for
			return valor;
		}

		@Override
		public String toString() {
			return this.name();
		}

	}

	public static final String NOMENCLATURA_IDUNICO = "<ID>";
	public static final String NOMENCLATURA_FECHA = "<FECHA>";
	public static final String NOMENCLATURA_FECHAHORA = "<FECHAHORA>";
	public static final String NOMENCLATURA_HORA = "<HORA>";

	/**
	 * These values equal the Calendar.DAY_OF_WEEK constants, with Sunday as 1 and Saturday as 7.
	 */
	public static int LUNES = 2;
	public static int MARTES = 3;
	public static int MIERCOLES = 4;
	public static int JUEVES = 5;
	public static int VIERNES = 6;
	public static int SABADO = 7;
	public static int DOMINGO = 1;

	public static boolean esMayor(Date desde) {
		return esMayor(desde, new Date(getCurrentDate()));
	}

	/**
	 * Compares only year, then month, then day, so two instants on the same calendar day return
	 * false whatever their times are.
	 */
	public static boolean esMayor(Date desde, Date hasta) {
		if (getYear(desde) > getYear(hasta)) {
			return true;
		} else if (getYear(desde) == getYear(hasta) && getMonth(desde) > getMonth(hasta)) {
			return true;
		} else if (getYear(desde) == getYear(hasta) && getMonth(desde) == getMonth(hasta) && getDay(desde) > getDay(hasta)) {
			return true;
		} else {
			return false;
		}
	}

	public static Calendar currentCalendar() {
		return currentCalendar(0);
	}

	/**
	 * The calendar uses the default time zone and locale; a milis value of zero or below gives the
	 * current instant rather than the epoch.
	 */
	public static Calendar currentCalendar(long milis) {
		Calendar cal = new GregorianCalendar();
		Date date = new Date();
		if (milis > 0) {
			date.setTime(milis);
		}
		cal.setTime(date);
		return cal;
	}

	/**
	 * Returns the whole minutes left in the hour times 60 and ignores the current seconds, so at
	 * minute 45 second 30 it returns 15 * 60 = 900.
	 */
	public static int oSegundosFinalizarHora() {
		Calendar c = currentCalendar();
		int d = 60 - c.get(Calendar.MINUTE);
		if (d == 0) {
			d = 60 - c.get(Calendar.SECOND);
		} else {
			d = d * 60;
		}
		return d;
	}

	public static String Fecha() {
		return Fecha(0);
	}

	public static String Fecha(long milis) {
		Calendar c = currentCalendar(milis);
		// Calendar.MONTH is zero-based, so 1 is added before padding; for day 5 of the third month
		// the result ends in "/03/05".
		String d1 = c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "";
		String d2 = c.get(Calendar.MONTH) + 1 < 10 ? "0" : "";
		return c.get(Calendar.YEAR) + "/" + d2 + (c.get(Calendar.MONTH) + 1) + "/" + d1 + c.get(Calendar.DAY_OF_MONTH);
	}

	public static int getDiaSemana() {
		return getDiaSemana(0);
	}

	public static int getDiaSemana(long milis) {
		return currentCalendar(milis).get(Calendar.DAY_OF_WEEK);
	}

	public static int getDay() {
		return getDay(null);
	}

	public static int getDay(Date date) {
		long aux = date == null ? 0 : date.getTime();
		return currentCalendar(aux).get(Calendar.DAY_OF_MONTH);
	}

	public static int getMonth() {
		return getMonth(null);
	}

	/**
	 * Returns the zero-based month (0 to 11), which is why edad and edadMeses add 1.
	 */
	public static int getMonth(Date date) {
		long aux = date == null ? 0 : date.getTime();
		return currentCalendar(aux).get(Calendar.MONTH);
	}

	public static int getYear() {
		return getYear(null);
	}

	public static int getYear(Date date) {
		long aux = date == null ? 0 : date.getTime();
		return currentCalendar(aux).get(Calendar.YEAR);
	}

	public static int getHora() {
		return currentCalendar().get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinuto() {
		return currentCalendar().get(Calendar.MINUTE);
	}

	public static int getSegundo() {
		return currentCalendar().get(Calendar.SECOND);
	}

	public static long getTimeMiliseconds() {
		return currentCalendar().getTimeInMillis();
	}

	public static String Hora() {
		return Hora(0);
	}

	/**
	 * Builds a zero-padded 24-hour HH:mm:ss string, so 9 hours 5 minutes 7 seconds gives
	 * "09:05:07".
	 */
	public static String Hora(long milis) {
		Calendar c = currentCalendar(milis);
		String ds = c.get(Calendar.SECOND) < 10 ? "0" : "";
		String dm = c.get(Calendar.MINUTE) < 10 ? "0" : "";
		String dh = c.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "";
		return dh + c.get(Calendar.HOUR_OF_DAY) + ":" + dm + c.get(Calendar.MINUTE) + ":" + ds + c.get(Calendar.SECOND);
	}

	public static String fechaHora() {
		return Fecha() + " " + Hora();
	}

	public static String FechaNHora() {
		return getFechaActual("d MMM yyyy") + " " + Hora();
	}

	public static String ammddhhmmss() {
		return ammddhhmmssml("", "");
	}

	public static String ammddhhmmss(String pre, String post) {
		StringBuffer sb = new StringBuffer(pre + getFechaActual("yyMMddHHmmss") + post);
		Texto.padRight(sb, 15, "0");
		return sb.toString();
	}

	public static String ammddhhmmssml() {
		return ammddhhmmssml("", "");
	}

	public static String ammddhhmmssml(String pre, String post) {
		StringBuffer sb = new StringBuffer(pre + getFechaActual("yyMMddHHmmssSS") + post);
		Texto.padRight(sb, 15, "0");
		return sb.toString();
	}

	public static String ammdd() {
		return getFechaActual("yyMMdd");
	}

	public static String ammmdd() {
		return getFechaActual("yyMMMdd");
	}

	public static String ddmmm() {
		return getFechaActual("ddMMM");
	}

	public static String hhmmss() {
		return getFechaActual("HHmmss");
	}

	public static String aaaammdd() {
		return aaaammdd(new Date(getCurrentDate()));
	}

	public static String aaaammdd(Date date) {
		String fecha = "";
		if (date == null) {
			return fecha;
		}
		return getFormat(date, "yyyyMMdd");
	}

	/**
	 * A new SimpleDateFormat is built on each call with the default locale, so month names from
	 * MMM patterns follow that locale.
	 */
	public static String getFechaActual(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date c = currentCalendar().getTime();
		String formatteDate = sdf.format(c);
		return formatteDate;
	}

	/**
	 * A null date gives the placeholder " / / " instead of throwing.
	 */
	public static String getFormat(Date date, String format) {
		if (date == null) {
			return " / / ";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String formatteDate = sdf.format(date);
		return formatteDate;
	}

	public static java.sql.Date getSQLDate() {
		// Today's date as a yyyyMMdd string is parsed back through the YYYYMMDD layout; the time
		// of day comes from the clock.
		return getSQLDate(getCurrentStringDate());
	}

	public static java.sql.Date getSQLDate(long tiempo) {
		java.sql.Date fecha = new java.sql.Date(tiempo);
		return fecha;
	}

	public static java.sql.Date getSQLDate(String fechaanterior) {
		return getSQLDate(fechaanterior, Format.YYYYMMDD);
	}

	/**
	 * Fields start at day 1, month 0 and year 2000, so input shorter than 8 characters or with
	 * NONE sets month index -1, which a lenient Calendar rolls to December 1, 1999. A dashed
	 * layout given 8 or 9 characters throws on substring and is caught, and any fields parsed
	 * before the failure keep their values. The hour, minute and second of the current clock are
	 * kept.
	 */
	public static java.sql.Date getSQLDate(String fechaanterior, Format format) {
		Calendar c1 = currentCalendar();

		int dia = 1;
		int mes = 0;
		int anio = 2000;
		try {
			if (fechaanterior.length() >= 8) {
				if (format == Format.YYYYMMDD) {
					anio = Integer.valueOf(fechaanterior.substring(0, 4));
					mes = Integer.valueOf(fechaanterior.substring(4, 6));
					dia = Integer.valueOf(fechaanterior.substring(6, 8));
				} else if (format == Format.DDMMYYYY) {
					dia = Integer.valueOf(fechaanterior.substring(0, 2));
					mes = Integer.valueOf(fechaanterior.substring(2, 4));
					anio = Integer.valueOf(fechaanterior.substring(4, 8));
				} else if (format == Format.MMDDYYYY) {
					mes = Integer.valueOf(fechaanterior.substring(0, 2));
					dia = Integer.valueOf(fechaanterior.substring(2, 4));
					anio = Integer.valueOf(fechaanterior.substring(4, 8));
				} else if (format == Format.DD_MM_YYYY) {
					dia = Integer.valueOf(fechaanterior.substring(0, 2));
					mes = Integer.valueOf(fechaanterior.substring(3, 5));
					anio = Integer.valueOf(fechaanterior.substring(6, 10));
				} else if (format == Format.MM_DD_YYYY) {
					mes = Integer.valueOf(fechaanterior.substring(0, 2));
					dia = Integer.valueOf(fechaanterior.substring(3, 5));
					anio = Integer.valueOf(fechaanterior.substring(6, 10));
				} else if (format == Format.YYYY_MM_DD) {
					anio = Integer.valueOf(fechaanterior.substring(0, 4));
					mes = Integer.valueOf(fechaanterior.substring(5, 7));
					dia = Integer.valueOf(fechaanterior.substring(8, 10));
				}
			}
		} catch (Exception e) {
			// parts that fail to parse keep their defaults
		}
		c1.set(Calendar.YEAR, anio);
		c1.set(Calendar.MONTH, mes - 1);
		c1.set(Calendar.DAY_OF_MONTH, dia);
		Date fechaNueva = c1.getTime();
		java.sql.Date fecha = new java.sql.Date(fechaNueva.getTime());
		return fecha;
	}

	/**
	 * Parses like getSQLDate into a fresh Calendar.getInstance, formats the result with
	 * formatoSalida, then upper-cases it.
	 */
	public static String getConvertFormato(String fechaanterior, Format formatoEntrada,
	                                       String formatoSalida) {
		Calendar c1 = Calendar.getInstance();

		int dia = 1;
		int mes = 0;
		int anio = 2000;

		try {
			if (fechaanterior.length() >= 8) {
				if (formatoEntrada == Format.YYYYMMDD) {
					anio = Integer.valueOf(fechaanterior.substring(0, 4));
					mes = Integer.valueOf(fechaanterior.substring(4, 6));
					dia = Integer.valueOf(fechaanterior.substring(6, 8));
				} else if (formatoEntrada == Format.DDMMYYYY) {
					dia = Integer.valueOf(fechaanterior.substring(0, 2));
					mes = Integer.valueOf(fechaanterior.substring(2, 4));
					anio = Integer.valueOf(fechaanterior.substring(4, 8));
				} else if (formatoEntrada == Format.MMDDYYYY) {
					mes = Integer.valueOf(fechaanterior.substring(0, 2));
					dia = Integer.valueOf(fechaanterior.substring(2, 4));
					anio = Integer.valueOf(fechaanterior.substring(4, 8));
				} else if (formatoEntrada == Format.DD_MM_YYYY) {
					dia = Integer.valueOf(fechaanterior.substring(0, 2));
					mes = Integer.valueOf(fechaanterior.substring(3, 5));
					anio = Integer.valueOf(fechaanterior.substring(6, 10));
				} else if (formatoEntrada == Format.MM_DD_YYYY) {
					mes = Integer.valueOf(fechaanterior.substring(0, 2));
					dia = Integer.valueOf(fechaanterior.substring(3, 5));
					anio = Integer.valueOf(fechaanterior.substring(6, 10));
				} else if (formatoEntrada == Format.YYYY_MM_DD) {
					anio = Integer.valueOf(fechaanterior.substring(0, 4));
					mes = Integer.valueOf(fechaanterior.substring(5, 7));
					dia = Integer.valueOf(fechaanterior.substring(8, 10));
				}
			}
		} catch (Exception e) {
			// parts that fail to parse keep their defaults
		}
		c1.set(Calendar.YEAR, anio);
		c1.set(Calendar.MONTH, mes - 1);
		c1.set(Calendar.DAY_OF_MONTH, dia);
		SimpleDateFormat sdf1 = new SimpleDateFormat(formatoSalida);
		Date fechaNueva = new Date();
		fechaNueva.setTime(c1.getTime().getTime());
		String fecha1 = sdf1.format(fechaNueva);
		fecha1 = fecha1.toUpperCase();
		// Upper-cased month abbreviations DIC and SET become DEC and SEP; replaceAll acts on the
		// whole output string, not only the month part.
		fecha1 = fecha1.replaceAll("DIC", "DEC");
		fecha1 = fecha1.replaceAll("SET", "SEP");
		return fecha1;
	}

	/**
	 * Lists every Format name in declaration order, NONE first.
	 */
	public static Vector<String> getVFormatos() {
		Vector<String> items = new Vector<String>();
		Format[] formats = Format.values();
		for (Format format : formats) {
			items.add(format.toString());
		}
		return items;
	}

	public static String Ayer() {
		int dia1, mes1, anio1;
		String s1, s2;
		Calendar c1 = currentCalendar();
		// Calendar.add carries across month and year boundaries, so day 1 of the third month
		// becomes the last day of the second.
		c1.add(Calendar.DAY_OF_MONTH, -1);
		dia1 = (c1.get(Calendar.DAY_OF_MONTH));
		s1 = dia1 < 10 ? "0" : "";
		mes1 = (c1.get(Calendar.MONTH) + 1);
		s2 = mes1 < 10 ? "0" : "";
		anio1 = (c1.get(Calendar.YEAR));
		return anio1 + "/" + s2 + mes1 + "/" + s1 + dia1;
	}

	/**
	 * Expects the birth date as yyyyMMdd in its first 8 characters; shorter input returns 0.
	 */
	public static int edad(String fechanacimiento) {
		int diaactual = FechaHora.getDay();
		int mesactual = FechaHora.getMonth() + 1;
		int anioactual = FechaHora.getYear();
		if (fechanacimiento.length() < 8) {
			return 0;
		}
		String[] simples = {fechanacimiento.substring(0, 4), fechanacimiento.substring(4, 6),
			fechanacimiento.substring(6, 8)};
		int aniofecha = Texto.toInt(simples[0]);
		int mesfecha = Texto.toInt(simples[1]);
		int diafecha = Texto.toInt(simples[2]);
		int edad = anioactual - aniofecha;
		int meses = mesactual - mesfecha;
		int dias = diaactual - diafecha;
		// The year count drops by one until the birthday is reached: born 2000-06-15, checked on
		// June 10 of 2020, gives 20 - 1 = 19.
		if (meses < 0 || (meses == 0 && dias < 0)) {
			edad--;
		}
		return edad;
	}

	/**
	 * Months are counted from the last birthday: born in month 8, checked in month 3 of a year 10
	 * later, gives meses -5, so edad 9 and meses 7, and 12 * 9 + 7 = 115.
	 */
	public static int edadMeses(String fechanacimiento) {
		int diaactual = FechaHora.getDay();
		int mesactual = FechaHora.getMonth() + 1;
		int anioactual = FechaHora.getYear();
		if (fechanacimiento.length() < 8) {
			return 0;
		}
		String[] simples = {fechanacimiento.substring(0, 4), fechanacimiento.substring(4, 6),
			fechanacimiento.substring(6, 8)};
		int aniofecha = Texto.toInt(simples[0]);
		int mesfecha = Texto.toInt(simples[1]);
		int diafecha = Texto.toInt(simples[2]);
		int edad = anioactual - aniofecha;
		int meses = mesactual - mesfecha;
		int dias = diaactual - diafecha;
		if (meses < 0) {
			edad--;
			meses = 12 + meses;
		} else if (meses == 0 && dias < 0) {
			// The birthday day is not yet reached this month, so 11 months have passed since the last one.
			edad--;
			meses = 11;
		}
		return 12 * edad + meses;
	}

	/**
	 * Reads the first 8 characters as yyyyMMdd; shorter input returns 0 (the epoch), and the time
	 * of day is taken from the current clock.
	 */
	public static long getLongDate(String fecha) {
		Calendar c1 = Calendar.getInstance();
		int dia1 = 1, mes1 = 0, anio1 = 2000;

		if (fecha.length() < 8) {
			return 0;
		}
		String[] simples = {fecha.substring(0, 4), fecha.substring(4, 6), fecha.substring(6, 8)};
		anio1 = Texto.toInt(simples[0]);
		mes1 = Texto.toInt(simples[1]);
		dia1 = Texto.toInt(simples[2]);

		c1.set(Calendar.YEAR, anio1);
		c1.set(Calendar.MONTH, mes1 - 1);
		c1.set(Calendar.DAY_OF_MONTH, dia1);
		Date f1 = c1.getTime();
		return f1.getTime();
	}

	/**
	 * mes is 1-based; the hours, minutes, seconds and milliseconds come from the current time.
	 */
	public static long getLongDate(int anio, int mes, int dia) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, anio);
		c.set(Calendar.MONTH, mes - 1);
		c.set(Calendar.DAY_OF_MONTH, dia);
		Date f1 = c.getTime();
		return f1.getTime();
	}

	/**
	 * Milliseconds are not set, so they come from the current clock.
	 */
	public static Date getLongDate(int anio, int mes, int dia,
	                               int hora, int minuto, int segundo) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, anio);
		c.set(Calendar.MONTH, mes - 1);
		c.set(Calendar.DAY_OF_MONTH, dia);
		c.set(Calendar.HOUR_OF_DAY, hora);
		c.set(Calendar.MINUTE, minuto);
		c.set(Calendar.SECOND, segundo);

		return c.getTime();
	}

	public static String getStringDate(long tiempo) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
		Date fecha = new Date();
		fecha.setTime(tiempo);
		return sdf1.format(fecha);
	}

	public static long getCurrentDate() {
		return Calendar.getInstance().getTime().getTime();
	}

	public static String getCurrentStringDate() {
		long tiempo = Calendar.getInstance().getTime().getTime();
		return getStringDate(tiempo);
	}

	/**
	 * A 10-character input is read as YYYY_MM_DD and an 8-character one as YYYYMMDD, both output
	 * as dd/MM/yyyy; any other length is returned unchanged.
	 */
	public static String getCurFormat(String p_fech) {
		if (p_fech.length() == 10) {
			p_fech = FechaHora.getConvertFormato(p_fech, Format.YYYY_MM_DD, "dd/MM/yyyy");
		} else if (p_fech.length() == 8) {
			p_fech = FechaHora.getConvertFormato(p_fech, Format.YYYYMMDD, "dd/MM/yyyy");
		}
		return p_fech;
	}

	/**
	 * Uses fixed 30-day months with truncating division, so 95 days gives 3.
	 */
	public static int mesesDiferencia(long desde, long hasta) {
		int dias = (int) diasDiferencia(desde, hasta);
		return dias / 30;
	}

	/**
	 * The string goes through getLongDate, so it is read as yyyyMMdd whatever the parameter name
	 * says, and a string shorter than 8 gives the epoch.
	 */
	public static Calendar getCalendar(String fechaddmmaaaa) {
		long d = FechaHora.getLongDate(fechaddmmaaaa);
		Date fecha = new Date(d);
		Calendar c0 = Calendar.getInstance();
		c0.setTime(fecha);
		return c0;
	}

	public static boolean validarDiaSemana(String diaSemana) {
		// The list holds three-letter abbreviations and unaccented full Spanish day names, checked
		// through Texto.in.
		return Texto.in(diaSemana, "lun,mar,mie,jue,vie,sab,dom,lunes,martes,miercoles,jueves,viernes,sabado,domingo");
	}

	public static boolean validarHoraDia(String diaHora) {
		return Texto.in(diaHora, "0,1,2,3,4,5,6,7,8,9,"
			+ "01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23");
	}

	public static String getDiaSemana_TEXT() {
		String dia = "";
		int day = getDiaSemana();
		switch (day) {
			case Calendar.MONDAY:
				dia = "lun";
				break;
			case Calendar.TUESDAY:
				dia = "mar";
				break;
			case Calendar.WEDNESDAY:
				dia = "mie";
				break;
			case Calendar.THURSDAY:
				dia = "jue";
				break;
			case Calendar.FRIDAY:
				dia = "vie";
				break;
			case Calendar.SATURDAY:
				dia = "sab";
				break;
			case Calendar.SUNDAY:
				dia = "dom";
				break;
			default:
				dia = "";
		}
		return dia;
	}

	/**
	 * Returns 0 when no list matches; when several lists match, the last one checked decides.
	 */
	public static int getDiaSemana(String diaSemana) {
		int dia = 0;
		dia = Texto.in(diaSemana, "dom,domingo") ? Calendar.SUNDAY : dia;
		dia = Texto.in(diaSemana, "lun,lunes") ? Calendar.MONDAY : dia;
		dia = Texto.in(diaSemana, "mar,martes") ? Calendar.TUESDAY : dia;
		dia = Texto.in(diaSemana, "mie,miercoles") ? Calendar.WEDNESDAY : dia;
		dia = Texto.in(diaSemana, "jue,jueves") ? Calendar.THURSDAY : dia;
		dia = Texto.in(diaSemana, "vie,viernes") ? Calendar.FRIDAY : dia;
		dia = Texto.in(diaSemana, "sab,sabado") ? Calendar.SATURDAY : dia;

		return dia;
	}


	/**
	 * Divides by 86,400,000 ms and truncates toward zero, so 36 hours gives 1 and -36 hours gives
	 * -1.
	 */
	public static long diasDiferencia(long desde, long hasta) {
		double milisegundos = hasta - desde;
		return (long) (milisegundos / (1000 * 60 * 60 * 24));
	}

	public static long diffSegundos(long desde, long hasta) {
		double milisegundos = hasta - desde;
		return (long) (milisegundos / 1000);
	}

	public static int minutosDiferencia(long desde, long hasta) {
		double milisegundos = hasta - desde;
		return (int) (milisegundos / (1000 * 60));
	}


	/**
	 * The product is int arithmetic, so results are correct only up to 596 hours (596 * 3,600,000
	 * is about 2.15 billion).
	 */
	public static int oHoras2Milisegundos(int horas) {
		return horas * 60 * 60 * 1000;
	}


	public static int oMinutos2Milisegundos(int minutos) {
		return minutos * 60 * 1000;
	}

	public static int oSegundos2Milisegundos(int segundos) {
		return segundos * 1000;
	}

	/**
	 * Truncates toward zero and narrows to int, so 1,999 ms gives 0.
	 */
	public static int segundosDiferencia(long desde, long hasta) {
		double milisegundos = hasta - desde;
		return (int) (milisegundos / 1000);
	}

}
