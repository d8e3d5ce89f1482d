/*
 * Solves a general triangle from nine numbers given in the order a, b, c, h, alpha, beta, gamma,
 * area, perimeter, where 0 marks an unknown, and writes a LaTeX derivation for each value it works
 * out. setValues picks one solving branch from the known values. The private helpers fill the
 * missing sides and angles, and their matching description strings, in fields that all steps
 * share. A closing stage then always works out area, height and, on the first call, perimeter. The
 * nine results and nine descriptions are appended to two lists in input order for the getters.
 * inputValid is a separate check that returns a warning text or an empty string.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance keeps the working values and descriptions of its solve in fields, so the helpers
 * talk to each other only through this shared state.
 */
public class ScaleneTriangle implements Shape {
   /**
    * Side a lies opposite alpha, b opposite beta and c opposite gamma, as the law of sines
    * a/sin(alpha) = b/sin(beta) and the law of cosines used throughout assume. All angles are in
    * degrees and are converted with Math.toRadians before each trig call.
    */
   private double a;
   private double b;
   private double c;
   /**
    * Height onto side c. It satisfies h = b·sin(alpha) = a·sin(beta), which is why the height
    * branches take arcsin(h/b) or arcsin(h/a), and it is recomputed at the end as 2·area/c.
    */
   private double h;
   private double alpha;
   private double beta;
   private double gamma;
   private double area;
   private double perimeter;
   /**
    * Both lists are only appended to. Each setValues call adds nine entries, and nothing here
    * clears them.
    */
   private List<String> descList = new ArrayList<>();
   private List<Double> vList = new ArrayList<>();

   /**
    * Each description stays null until the branch that derives its value assigns it. Values that
    * were entered rather than derived therefore reach descList as null on the first call.
    */
   private String aDesc, bDesc, cDesc, hDesc, alphaDesc, betaDesc, gammaDesc, areaDesc, perimeterDesc;

   /**
    * Formats every number printed inside the LaTeX strings, so the derivations show rounded
    * figures while the fields keep full double precision.
    */
   NumberFormat formatter = NumberDecimalFormat.getFormatter();
   /**
    * Symbols for area and perimeter, looked up once per instance from string resources and used as
    * the left-hand side in the area and perimeter formulas.
    */
   String areaSign = ApplicationContext.get().getString(R.string.area_sign);
   String perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);

   /**
    * Expects nine values in the order a, b, c, h, alpha, beta, gamma, area, perimeter, and treats
    * 0 as unknown. The first branch whose required values are all non-zero decides how the
    * triangle is solved, so the order of the branches matters. Angles come from Math.asin, which
    * returns at most 90 degrees and NaN when its argument exceeds 1. Where two sides and the angle
    * between them are given, the angle opposite the longest side is taken as 180 minus that value
    * when it is obtuse; elsewhere only the acute candidate is produced. The entered area never
    * takes part in solving, and Heron's formula always replaces it.
    */
   @Override
   public void setValues(final List<Double> values) {
      // The list must hold at least nine entries, or List.get throws IndexOutOfBoundsException.
      // Every value, including area, height and perimeter, is copied into a field before any
      // branch runs.
      a = values.get(0);
      b = values.get(1);
      c = values.get(2);
      h = values.get(3);
      alpha = values.get(4);
      beta = values.get(5);
      gamma = values.get(6);
      area = values.get(7);
      perimeter = values.get(8);

      // Solve the triangle from whichever combination of known values was entered
      if (a != 0 && b != 0 && c != 0) {
         // Three sides fix the triangle, so each angle comes straight from the law of cosines.
         allSidesToAngles();
      } else if (a != 0 && b != 0 && alpha != 0) {
         // Two sides with alpha opposite a. This is the same computation the a, b, h branch
         // reaches once it has derived alpha.
         abAlpha();
      } else if (a != 0 && c != 0 && alpha != 0) {
         // Law of sines with alpha opposite a: sin(gamma) = c·sin(alpha)/a. For a=5, c=3, alpha=90
         // the ratio is 0.6, so gamma≈36.87, beta≈53.13, and b = 5/1·sin(53.13)≈4. Gamma is then
         // fixed before b, because b needs beta, which needs gamma.
         gamma = Math.toDegrees(Math.asin((c * Math.sin(Math.toRadians(alpha)) / a)));
         beta = 180 - alpha - gamma;
         b = (a / Math.sin(Math.toRadians(alpha))) * (Math.sin(Math.toRadians(beta)));
         gammaDesc = "$$\\gamma=\\arcsin(\\frac{c\\cdot \\sin(\\alpha)}{a})$$<br>" +
               "$$\\gamma=\\arcsin(\\frac{" + formatter.format(c) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha))) +"}{" + formatter.format(a) + "})$$" +
               "$$\\gamma=\\arcsin(\\frac{" + formatter.format(c*Math.sin(Math.toRadians(alpha))) + "}{" + a + "})$$" +
               "$$\\gamma=\\arcsin(" + formatter.format(c*Math.sin(Math.toRadians(alpha))/a) + ")$$" +
               "$$\\gamma=" + formatter.format(gamma) + "$$";
         betaDesc = "$$\\beta=180-\\alpha-\\gamma$$$$\\beta=180-" + formatter.format(alpha) + "-" + formatter.format(gamma) + "$$" +
               "$$\\beta=" + formatter.format(beta) + "$$";
         bDesc = "$$b=\\frac{a\\cdot \\sin(\\beta)}{\\sin(\\alpha)}$$$$b=\\frac{" + formatter.format(a)
               + "\\cdot \\sin(" + formatter.format(beta) + ")}{\\sin(" + formatter.format(alpha) + ")}$$" +
               "$$b=\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(beta))) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
               "$$\\scriptstyle b=" + formatter.format(b) + "$$<br>";
      } else if (b != 0 && c != 0 && alpha != 0) {
         // Alpha lies between sides b and c, so the law of cosines applies instead of the law of
         // sines.
         bcAlpha();
      } else if (a != 0 && c != 0 && beta != 0) {
         // Beta lies between sides a and c.
         acBeta();
      } else if (a != 0 && b != 0 && beta != 0) {
         // Alpha comes from the law of sines with beta opposite b. For a=3, b=5, beta=90 the ratio
         // is 0.6, so alpha≈36.87, gamma≈53.13, and c = 3/0.6·0.8 = 4.
         alpha = Math.toDegrees(Math.asin(a * Math.sin(Math.toRadians(beta)) / b));
         gamma = 180 - alpha - beta;
         c = (a / Math.sin(Math.toRadians(alpha))) * (Math.sin(Math.toRadians(gamma)));
         alphaDesc = "$$\\alpha=\\arcsin(\\frac{a\\cdot \\sin(\\beta)}{b})$$" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(beta))) +"}{" + formatter.format(b) + "})$$" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(a*Math.sin(Math.toRadians(beta))) + "}{" + b + "})$$" +
               "$$\\alpha=\\arcsin(" + formatter.format(a*Math.sin(Math.toRadians(beta))/b) + ")$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         // The angle sum gives the third angle, and the description repeats the substituted
         // numbers before the result.
         gammaDesc = "$$\\gamma=180-\\alpha-\\beta$$$$\\gamma=180-" + formatter.format(alpha) + "-" + formatter.format(beta) + "$$" +
               "$$\\gamma=" + formatter.format(gamma) + "$$";
         // This matches the law-of-sines form used for c in the other branches, scaled from side
         // a.
         cDesc = "$$c=\\frac{a}{\\sin(\\alpha)}\\cdot \\sin(\\gamma)$$" +
               "$$c=\\frac{" + formatter.format(a) + "}{\\sin(" + formatter.format(alpha) + ")}\\cdot \\sin(" + formatter.format(gamma) + ")$$" +
               "$$c=\\frac{" + formatter.format(a) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}\\cdot" + formatter.format(Math.sin(Math.toRadians(gamma))) + "$$" +
               "$$c=" + formatter.format(c) + "$$";
      } else if (b != 0 && c != 0 && beta != 0) {
         // Gamma comes from sin(gamma) = c·sin(beta)/b. For b=5, c=4, beta=90 the ratio is 0.8, so
         // gamma≈53.13, alpha≈36.87, and a = 5/1·0.6 = 3.
         gamma = Math.toDegrees(Math.asin(c * Math.sin(Math.toRadians(beta)) / b));
         alpha = 180 - beta - gamma;
         a = (b / Math.sin(Math.toRadians(beta))) * (Math.sin(Math.toRadians(alpha)));
         gammaDesc = "$$\\gamma=\\arcsin(\\frac{c\\cdot \\sin(\\beta)}{b})$$" +
               "$$\\gamma=\\arcsin(\\frac{" + formatter.format(c) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(beta))) +"}{" + formatter.format(b) + "})$$" +
               "$$\\gamma=\\arcsin(\\frac{" + formatter.format(c*Math.sin(Math.toRadians(beta))) + "}{" + b + "})$$" +
               "$$\\gamma=\\arcsin(" + formatter.format(c*Math.sin(Math.toRadians(beta))/b) + ")$$" +
               "$$\\gamma=" + formatter.format(gamma) + "$$";
         // Alpha must be found before a, because the following law-of-sines step multiplies by
         // sin(alpha).
         alphaDesc = "$$\\alpha=180-\\beta-\\gamma$$<br>$$\\alpha=180-" + formatter.format(beta) + "-" + formatter.format(gamma) + "$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         // The side is scaled from b through the known pair b and beta, which is the same relation
         // sidesFromB uses.
         aDesc = "$$a=\\frac{b \\cdot \\sin(\\alpha)}{\\sin(\\beta)}$$" +
               "$$a=\\frac{" + formatter.format(b) + "\\cdot \\sin(" + formatter.format(alpha) + ")}{\\sin(" + formatter.format(beta) + ")}$$" +
               "$$a=\\frac{" + formatter.format(b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
               "$$a=" + formatter.format(a) + "$$";
      } else if (a != 0 && b != 0 && gamma != 0) {
         // Law of cosines with the included angle gamma. For example, a=3, b=4, gamma=90 gives
         // c=√25=5, then alpha=asin(3·1/5)≈36.87° and beta≈53.13°. Alpha is obtuse when
         // a² > b² + c², e.g. a=7, b=3, gamma=60 gives alpha=180-85.28=94.72°.
         c = Math.sqrt(a * a + b * b - a * 2 * b * Math.cos((Math.toRadians(gamma))));
         // Alpha must use the freshly computed c as its divisor, so this line cannot move above
         // the square root. For a=3, b=4, gamma=90 the ratio is 3/5.
         alpha = Math.toDegrees(Math.asin(a * (Math.sin(Math.toRadians(gamma))) / c));
         // The test uses the computed c. Strict '>' means a right angle at alpha, where a² equals
         // b²+c², stays at the arcsin value of 90.
         boolean obtuse = a * a > b * b + c * c;
         if (obtuse) alpha = 180 - alpha;
         beta = 180 - alpha - gamma;
         // The arcsin stages show the acute value. When the angle is obtuse, obtuseDesc inserts
         // the correction step just before the final line.
         alphaDesc = "$$\\alpha=\\arcsin(\\frac{a\\cdot \\sin(\\gamma)}{c})$$" +
               "$$\\alpha=\\arcsin(\\frac{" +
               formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(gamma))) +"}{" + formatter.format(c) +
               "})$$" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(a*Math.sin(Math.toRadians(gamma))) + "}{" + formatter.format(c) + "})$$" +
               "$$\\alpha=\\arcsin(" + formatter.format(a*(Math.sin(Math.toRadians(gamma))) / c) +
               ")$$" + obtuseDesc(obtuse, "\\alpha", "a^2>b^2+c^2", alpha) +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         betaDesc = "$$\\beta=180-\\alpha-\\gamma$$" +
               "$$\\beta=180-" + formatter.format(alpha) + "-" + formatter.format(gamma) + "$$" +
               "$$\\beta=" + formatter.format(beta) + "$$";
         // The derivation walks the cosine formula through each stage of simplification and ends
         // at the value already stored in c.
         cDesc = "$$c=\\sqrt{a^2+b^2-2\\cdot a\\cdot b\\cdot \\cos(\\gamma)}$$" +
               "$$c=\\sqrt{" + formatter.format(a) + "^2 + " + formatter.format(b) + "^2-2\\cdot" +
               formatter.format(a) + "\\cdot" + formatter.format(b) + "\\cdot \\cos(" + formatter.format(gamma) + ")}$$" +
               "$$c=\\sqrt{" + formatter.format(a*a) + "+" + formatter.format(b*b) + "-2\\cdot" + formatter.format(a) +
               "\\cdot" + formatter.format(b) + "\\cdot" + formatter.format(Math.cos(Math.toRadians(gamma))) + "}$$" +
               "$$c=\\sqrt{" + formatter.format(a*a + b*b) + "-2\\cdot" + formatter.format(a*b* Math.cos(Math.toRadians(gamma))) + "}$$" +
               "$$c=\\sqrt{" + formatter.format(a*a+b*b- a * 2 * b * Math.cos((Math.toRadians(gamma)))) + "}$$" +
               "$$c=" + formatter.format(c) + "$$";
      } else if (b != 0 && c != 0 && gamma != 0) {
         // Beta comes from sin(beta) = b·sin(gamma)/c. For b=4, c=5, gamma=90 the ratio is 0.8, so
         // beta≈53.13, alpha≈36.87, and a = 4/0.8·0.6 = 3.
         beta = Math.toDegrees(Math.asin(b * (Math.sin(Math.toRadians(gamma))) / c));
         alpha = 180 - gamma - beta;
         a = (b / Math.sin(Math.toRadians(beta))) * (Math.sin(Math.toRadians(alpha)));
         betaDesc = "$$\\beta=\\arcsin(\\frac{b\\cdot \\sin(\\gamma)}{c})$$" +
               "$$\\beta=\\arcsin(\\frac{" +
               formatter.format(b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(gamma))) +"}{" + formatter.format(c) +
               "})$$" +
               "$$\\beta=\\arcsin(\\frac{" + formatter.format(b*Math.sin(Math.toRadians(gamma))) + "}{" + c + "})$$" +
               "$$\\beta=\\arcsin(" + formatter.format(b*(Math.sin(Math.toRadians(gamma))) / c) +
               ")$$" +
               "$$\\beta=" + formatter.format(beta) + "$$";
         alphaDesc = "$$\\alpha=180-\\beta-\\gamma$$" +
               "$$\\alpha=180-" + formatter.format(beta) + "-" + formatter.format(gamma) + "$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         // The side is scaled from b with the pair b and beta, which is why beta had to be known
         // first.
         aDesc = "$$a=\\frac{b \\cdot \\sin(\\alpha)}{\\sin(\\beta)}$$" +
               "$$a=\\frac{" + formatter.format(b) + "\\cdot \\sin(" + formatter.format(alpha) + ")}{\\sin(" + formatter.format(beta) + ")}$$" +
               "$$a=\\frac{" + formatter.format(b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
               "$$a=\\frac{" + formatter.format(b*Math.sin(Math.toRadians(alpha)))+ "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
               "$$a=" + formatter.format(a) + "$$";
      } else if (a != 0 && c != 0 && gamma != 0) {
         // Alpha comes from sin(alpha) = a·sin(gamma)/c. For a=3, c=5, gamma=90 the ratio is 0.6,
         // so alpha≈36.87, beta≈53.13, and b = 3/0.6·0.8 = 4.
         alpha = Math.toDegrees(Math.asin(a * (Math.sin(Math.toRadians(gamma))) / c));
         beta = 180 - alpha - gamma;
         b = (a / Math.sin(Math.toRadians(alpha))) * (Math.sin(Math.toRadians(beta)));
         alphaDesc = "$$\\alpha=\\arcsin(\\frac{a\\cdot \\sin(\\gamma)}{c})$$" +
               "$$\\alpha=\\arcsin(\\frac{" +
               formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(gamma))) +"}{" + formatter.format(c) +
               "})$$" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(a*Math.sin(Math.toRadians(gamma))) + "}{" + c + "})$$" +
               "$$\\alpha=\\arcsin(" + formatter.format(a*(Math.sin(Math.toRadians(gamma))) / c) +
               ")$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         betaDesc = "$$\\beta=180-\\alpha-\\gamma$$" +
               "$$\\beta=180-" + formatter.format(alpha) + "-" + formatter.format(gamma) + "$$" +
               "$$\\beta=" + formatter.format(beta) + "$$";
         bDesc = "$$b=\\frac{a\\cdot \\sin(\\beta)}{\\sin(\\alpha)}$$" +
               "$$b=\\frac{" + formatter.format(a) + "\\cdot \\sin(" + formatter.format(beta) + ")}{\\sin(" + formatter.format(alpha) + ")}$$" +
               "$$b=\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(beta))) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
               "$$b=\\frac{" + formatter.format(a*Math.sin(Math.toRadians(beta)))+ "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
               "$$b=" + formatter.format(b) + "$$";
      } else if (a != 0 && b != 0 && perimeter != 0) {
         // The missing side is the perimeter minus the other two. For perimeter=12, a=3, b=4 this
         // gives c=5, and the all-sides route then gives the angles. A perimeter no larger than
         // a+b leaves c at zero or below.
         c = perimeter - a - b;
         cDesc = "$$c=" + perimeterSign + "-a-b$$" +
               "$$c=" + formatter.format(perimeter) + "-" + formatter.format(a) + "-" + formatter.format(b) + "$$" +
               "$$c=" + formatter.format(c) + "$$";
         allSidesToAngles();
      } else if (a != 0 && c != 0 && perimeter != 0) {
         // Same as the branch above, with b as the missing side. For perimeter=12, a=3, c=5 this
         // gives b=4.
         b = perimeter - a - c;
         bDesc = "$$b=" + perimeterSign + "-a-c$$" +
               "$$b=" + formatter.format(perimeter) + "-" + formatter.format(a) + "-" + formatter.format(c) + "$$" +
               "$$b=" + formatter.format(b) + "$$";
         allSidesToAngles();
      } else if (b != 0 && c != 0 && perimeter != 0) {
         // Same again, with a missing. For perimeter=12, b=4, c=5 this gives a=3.
         a = perimeter - b - c;
         aDesc = "$$a=" + perimeterSign + "-b-c$$" +
               "$$a=" + formatter.format(perimeter) + "-" + formatter.format(b) + "-" + formatter.format(c) + "$$" +
               "$$a=" + formatter.format(a) + "$$";
         allSidesToAngles();
      } else if (b != 0 && c != 0 && h != 0) {
         // Since h = b·sin(alpha), the height and side b give alpha directly. For b=5, h=3 the
         // ratio is 0.6, so alpha≈36.87. Alpha then sits between b and c, so bcAlpha finishes the
         // triangle.
         alpha = Math.toDegrees(Math.asin(h / b));
         alphaDesc = "$$\\alpha=\\arcsin(\\frac{h}{b})$$" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(h) + "}{" + formatter.format(b) + "})$$" +
               "$$\\alpha=\\arcsin(" + formatter.format(h/b) + ")$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         bcAlpha();
      } else if (a != 0 && c != 0 && h != 0) {
         // Since h = a·sin(beta), this gives beta, which lies between the given sides a and c, so
         // acBeta finishes.
         beta = Math.toDegrees(Math.asin(h / a));
         betaDesc = "$$\\beta=\\arcsin(\\frac{h}{a})$$<br>" +
               "$$\\beta=\\arcsin(\\frac{" + formatter.format(h) + "}{" + formatter.format(a) + "})$$" +
               "$$\\beta=\\arcsin(" + formatter.format(h/a) + ")$$" +
               "$$\\beta=" + formatter.format(beta) + "$$";
         acBeta();
      } else if (a != 0 && b != 0 && h != 0) {
         // Alpha comes from h/b. Side a lies opposite it, so abAlpha solves the rest by the law of
         // sines.
         alpha = Math.toDegrees(Math.asin(h / b));
         alphaDesc = "$$\\alpha=\\arcsin(\\frac{h}{b})$$<br>" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(h) + "}{" + formatter.format(b) + "})$$" +
               "$$\\alpha=\\arcsin(" + formatter.format(h/b) + ")$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         abAlpha();
      } else if (a != 0 && alpha != 0 && h != 0) {
         // h/a gives beta, and with alpha already known the third angle comes from the angle sum
         // and the sides from the law of sines.
         beta = Math.toDegrees(Math.asin(h / a));
         betaDesc = "$$\\beta=\\arcsin(\\frac{h}{a})$$" +
               "$$\\beta=\\arcsin(\\frac{" + formatter.format(h) + "}{" + formatter.format(a) + "})$$" +
               "$$\\beta=\\arcsin(" + formatter.format(h/a) + ")$$" +
               "$$\\beta=" + formatter.format(beta) + "$$";
         aAlphaBeta();
         sidesFromA();
      } else if (a != 0 && gamma != 0 && h != 0) {
         // Beta comes from h/a. With gamma given, the angle sum yields alpha, and every side is
         // then scaled from a.
         beta = Math.toDegrees(Math.asin(h / a));
         betaDesc = "$$\\beta=\\arcsin(\\frac{h}{a})$$<br>" +
               "$$\\beta=\\arcsin(\\frac{" + formatter.format(h) + "}{" + formatter.format(a) + "})$$" +
               "$$\\beta=\\arcsin(" + formatter.format(h/a) + ")$$" +
               "$$\\beta=" + formatter.format(beta) + "$$";
         aBetaGamma();
         sidesFromA();
      } else if (b != 0 && gamma != 0 && h != 0) {
         // Alpha comes from h/b, the angle sum gives beta, and the sides are scaled from b.
         alpha = Math.toDegrees(Math.asin(h / b));
         alphaDesc = "$$\\alpha=\\arcsin(\\frac{h}{b})$$<br>" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(h) + "}{" + formatter.format(b) + "})$$" +
               "$$\\alpha=\\arcsin(" + formatter.format(h/b) + ")$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         bAlphaGamma();
         sidesFromB();
      } else if (b != 0 && beta != 0 && h != 0) {
         // Alpha comes from h/b and beta is given, so the angle sum gives gamma before the sides
         // are scaled from b.
         alpha = Math.toDegrees(Math.asin(h / b));
         alphaDesc = "$$\\alpha=\\arcsin(\\frac{h}{b})$$" +
               "$$\\alpha=\\arcsin(\\frac{" + formatter.format(h) + "}{" + formatter.format(b) + "})$$" +
               "$$\\alpha=\\arcsin(" + formatter.format(h/b) + ")$$" +
               "$$\\alpha=" + formatter.format(alpha) + "$$";
         bAlphaBeta();
         sidesFromB();
      } else if (a != 0) {

         // Exactly one of these helpers fills in the third angle. If fewer than two angles were
         // entered, none runs, and dividing by sin(0) in sidesFromA yields Infinity or NaN.
         if (alpha != 0 && beta != 0) {
            aAlphaBeta();
         } else if (alpha != 0 && gamma != 0) {
            aAlphaGamma();
         } else if (beta != 0 && gamma != 0) {
            aBetaGamma();
         }

         sidesFromA();
      } else if (b != 0) {

         // This mirrors the side-a branch. Here sidesFromB divides by sin(beta), so a beta that
         // stays 0 makes both sides non-finite.
         if (alpha != 0 && beta != 0) {
            bAlphaBeta();
         } else if (alpha != 0 && gamma != 0) {
            bAlphaGamma();
         } else if (beta != 0 && gamma != 0) {
            bBetaGamma();
         }

         sidesFromB();
      } else if (c != 0) {

         // Only side c is known. The third angle is filled in place rather than through a helper,
         // and the two angles entered are used unchanged.
         if (alpha != 0 && beta != 0) {
            gamma = 180 - alpha - beta;
            gammaDesc = "$$\\gamma=180-\\alpha-\\beta$$" +
                  "$$\\gamma=180-" + formatter.format(alpha) + "-" + formatter.format(beta) + "$$" +
                  "$$\\gamma=" + formatter.format(gamma) + "$$";
         } else if (alpha != 0 && gamma != 0) {
            beta = 180 - alpha - gamma;
            betaDesc = "$$\\beta=180-\\alpha-\\gamma$$" +
                  "$$\\beta=180-" + formatter.format(alpha) + "-" + formatter.format(gamma) + "$$" +
                  "$$\\beta=" + formatter.format(beta) + "$$";
         } else if (beta != 0 && gamma != 0) {
            alpha = 180 - beta - gamma;
            alphaDesc = "$$\\alpha=180-\\beta-\\gamma$$" +
                  "$$\\alpha=180-" + formatter.format(beta) + "-" + formatter.format(gamma) + "$$" +
                  "$$\\alpha=" + formatter.format(alpha) + "$$";
         }

         // Both sides are scaled from c through sin(gamma). For c=5, alpha≈36.87, beta≈53.13,
         // gamma=90 this gives a=3 and b=4. If gamma is still 0 here, the division by sin(0) makes
         // them non-finite.
         a = (c * Math.sin(Math.toRadians(alpha))) / Math.sin(Math.toRadians(gamma));
         b = (c * Math.sin(Math.toRadians(beta))) / Math.sin(Math.toRadians(gamma));
         aDesc = "$$a=\\frac{c\\cdot \\sin(\\alpha)}{\\sin(\\gamma)}$$" +
               "$$a=\\frac{" + formatter.format(c) + "\\cdot \\sin(" + formatter.format(alpha) + ")}{\\sin(" + formatter.format(gamma) + ")}$$" +
               "$$a=\\frac{" + formatter.format(c) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}{" + formatter.format(Math.sin(Math.toRadians(gamma))) + "}$$" +
               "$$a=\\frac{" + formatter.format(c*Math.sin(Math.toRadians(alpha))) + "}{" + formatter.format(Math.sin(Math.toRadians(gamma))) + "}$$" +
               "$$a=" + formatter.format(a) + "$$";
         bDesc = "$$b=\\frac{c\\cdot \\sin(\\beta)}{\\sin(\\gamma)}$$" +
               "$$b=\\frac{" + formatter.format(c) + "\\cdot \\sin(" + formatter.format(beta) + ")}{\\sin(" + formatter.format(gamma) + ")}$$" +
               "$$b=\\frac{" + formatter.format(c) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(beta))) + "}{" + formatter.format(Math.sin(Math.toRadians(gamma))) + "}$$" +
               "$$b=\\frac{" + formatter.format(c*Math.sin(Math.toRadians(beta))) + "}{" + formatter.format(Math.sin(Math.toRadians(gamma))) + "}$$" +
               "$$b=" + formatter.format(b) + "$$";
      }

      // Heron's formula
      double s = (a + b + c) / 2;
      // For sides 3, 4, 5: s=6, and 3·6·2·1=36, so area=6. Sides that break the triangle
      // inequality make the product negative, and Math.sqrt then returns NaN. If no side was
      // entered, no branch runs, so all three sides are 0 and area is 0.
      area = Math.sqrt((s-a)*s * (s - b) * (s - c));
      // The entered height is always replaced. For 3, 4, 5 it becomes 2·6/5 = 2.4. With c still 0
      // the division gives Infinity, or NaN when the area is also 0.
      h = (2 * area) / c;
      // This is the only place the area derivation is built, and hDesc reuses it in full.
      areaDesc = "$$s=\\frac{a+b+c}{2}$$$$s=\\frac{" + formatter.format(a) + "+" + formatter.format(b) +
            "+" + formatter.format(c) + "}{2}$$" +
            "$$" + areaSign + "=\\sqrt{s(s-a)(s-b)(s-c)}$$" +
            "$$" + areaSign + "=" + formatter.format(area) + "$$";

      // perimeterDesc is assigned nowhere else, so on an instance's first call the entered
      // perimeter is always replaced by the side sum. On a later call the string is left from
      // before, and the stored perimeter is kept.
      if (perimeterDesc == null) {
         perimeter = a + b + c;
         perimeterDesc = "$$" + perimeterSign + "=a+b+c$$" +
               "$$" + perimeterSign + "=" + formatter.format(a) + "+" + formatter.format(b) + "+" + formatter.format(c) + "$$" +
               "$$" + perimeterSign + "=" + formatter.format(perimeter) + "$$";
      }

      // The height derivation embeds the whole area derivation, so it reads from the side lengths
      // through to h.
      hDesc = "$$h=\\frac{2 \\cdot P}{c}$$" + areaDesc + "$$h=\\frac{2 \\cdot " + formatter.format(area) + "}{" + formatter.format(c) + "}$$" +
            "$$h=" + formatter.format(h) + "$$";

      // Both lists follow the input order, so entry i of either list belongs to input value i.
      // Arrays.asList keeps null descriptions as null entries.
      descList.addAll(Arrays.asList(aDesc, bDesc, cDesc, hDesc, alphaDesc, betaDesc, gammaDesc, areaDesc, perimeterDesc));
      vList.addAll(Arrays.asList(a, b, c, h, alpha, beta, gamma, area, perimeter));
   }

   /**
    * Fills alpha from the 180-degree angle sum. For beta=50, gamma=60 it gives 70. If the two
    * angles already sum past 180, the result is negative.
    */
   private void bBetaGamma() {
      alpha = 180 - beta - gamma;
      alphaDesc = "$$\\alpha=180-\\beta-\\gamma$$" +
            "$$\\alpha=180-" + formatter.format(beta) + "-" + formatter.format(gamma) + "$$" +
            "$$\\alpha=" + formatter.format(alpha) + "$$";
   }

   /**
    * Fills beta from the angle sum. For alpha=40, gamma=70 it gives 70.
    */
   private void bAlphaGamma() {
      beta = 180 - alpha - gamma;
      betaDesc = "$$\\beta=180-\\alpha-\\gamma$$" +
            "$$\\beta=180-" + formatter.format(alpha) + "-" + formatter.format(gamma) + "$$" +
            "$$\\beta=" + formatter.format(beta) + "$$";
   }

   /**
    * Fills gamma from the angle sum. For alpha=30, beta=60 it gives 90.
    */
   private void bAlphaBeta() {
      gamma = 180 - alpha - beta;
      gammaDesc = "$$\\gamma=180-\\alpha-\\beta$$" +
            "$$\\gamma=180-" + formatter.format(alpha) + "-" + formatter.format(beta) + "$$" +
            "$$\\gamma=" + formatter.format(gamma) + "$$";
   }

   /**
    * The same alpha computation as bBetaGamma. Only the description string is built in one literal
    * instead of two.
    */
   private void aBetaGamma() {
      alpha = 180 - beta - gamma;
      alphaDesc = "$$\\alpha=180-\\beta-\\gamma$$$$\\alpha=180-" + formatter.format(beta) + "-" + formatter.format(gamma) + "$$" +
            "$$\\alpha=" + formatter.format(alpha) + "$$";
   }

   /**
    * The same beta computation as bAlphaGamma.
    */
   private void aAlphaGamma() {
      beta = 180 - alpha - gamma;
      betaDesc = "$$\\beta=180-\\alpha-\\gamma$$$$\\beta=180-" + formatter.format(alpha) + "-" + formatter.format(gamma) + "$$" +
            "$$\\beta=" + formatter.format(beta) + "$$";
   }

   /**
    * The same gamma computation as bAlphaBeta.
    */
   private void aAlphaBeta() {
      gamma = 180 - alpha - beta;
      gammaDesc = "$$\\gamma=180-\\alpha-\\beta$$" +
            "$$\\gamma=180-" + formatter.format(alpha) + "-" + formatter.format(beta) + "$$" +
            "$$\\gamma=" + formatter.format(gamma) + "$$";
   }

   /**
    * Fills in b and c; all three angles must be known.
    */
   private void sidesFromA() {
      // Each side is a·sin(its opposite angle)/sin(alpha). For a=3 with angles ≈36.87, ≈53.13 and
      // 90, the ratio 3/0.6 = 5 gives b=4 and c=5.
      b = (a * Math.sin(Math.toRadians(beta))) / Math.sin(Math.toRadians(alpha));
      c = (a * Math.sin(Math.toRadians(gamma))) / Math.sin(Math.toRadians(alpha));
      bDesc = "$$b=\\frac{a\\cdot \\sin(\\beta)}{\\sin(\\alpha)}$$" +
            "$$b=\\frac{" + formatter.format(a) + "\\cdot \\sin(" + formatter.format(beta) + ")}{\\sin(" + formatter.format(alpha) + ")}$$" +
            "$$b=\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(beta))) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
            "$$b=\\frac{" + formatter.format(a*Math.sin(Math.toRadians(beta))) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
            "$$b=" + formatter.format(b) + "$$";
      cDesc = "$$c=\\frac{a\\cdot \\sin(\\gamma)}{\\sin(\\alpha)}$$" +
            "$$c=\\frac{" + formatter.format(a) + "\\cdot \\sin(" + formatter.format(gamma) + ")}{\\sin(" + formatter.format(alpha) + ")}$$" +
            "$$c=\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(gamma))) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
            "$$c=\\frac{" + formatter.format(a*Math.sin(Math.toRadians(gamma))) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
            "$$c=" + formatter.format(c) + "$$";
   }

   /**
    * Fills in a and c by the law of sines scaled from b; all three angles must be known.
    */
   private void sidesFromB() {
      // The scale factor is b/sin(beta). For b=4, beta≈53.13 and gamma=90 the factor is 5, so a =
      // 5·0.6 = 3 and c = 5.
      a = (b * Math.sin(Math.toRadians(alpha))) / Math.sin(Math.toRadians(beta));
      c = (b * Math.sin(Math.toRadians(gamma))) / Math.sin(Math.toRadians(beta));
      aDesc = "$$a=\\frac{b\\cdot \\sin(\\alpha)}{\\sin(\\beta)}$$" +
            "$$a=\\frac{" + formatter.format(b) + "\\cdot \\sin(" + formatter.format(alpha) + ")}{\\sin(" + formatter.format(beta) + ")}$$" +
            "$$a=\\frac{" + formatter.format(b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
            "$$a=\\frac{" + formatter.format(b*Math.sin(Math.toRadians(alpha))) + "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
            "$$a=" + formatter.format(a) + "$$";
      cDesc = "$$c=\\frac{b\\cdot \\sin(\\gamma)}{\\sin(\\beta)}$$" +
            "$$c=\\frac{" + formatter.format(b) + "\\cdot \\sin(" + formatter.format(gamma) + ")}{\\sin(" + formatter.format(beta) + ")}$$" +
            "$$c=\\frac{" + formatter.format(b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(gamma))) + "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
            "$$c=\\frac{" + formatter.format(b*Math.sin(Math.toRadians(gamma))) + "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
            "$$c=" + formatter.format(c) + "$$";
   }

   /**
    * The step that turns the acute arcsin value into the obtuse angle, e.g. "a²>b²+c²: α=180-85.28",
    * or nothing when the angle is acute.
    */
   private String obtuseDesc(boolean obtuse, String angle, String condition, double value) {
      // The value passed in is already the obtuse angle, so 180-value gives back the acute arcsin
      // result for display. For 94.72 it prints 180-85.28.
      return obtuse ? "$$" + condition + ":\\ " + angle + "=180-" + formatter.format(180 - value) + "$$" : "";
   }

   private void abAlpha() {
      // Beta is opposite b, so sin(beta) = b·sin(alpha)/a. For a=5, b=4, alpha=90 this gives
      // beta≈53.13, gamma≈36.87, and c = 5/1·0.6 = 3. Only the acute solution for beta is
      // produced, and no obtuse test is made here.
      beta = Math.toDegrees(Math.asin(b * Math.sin(Math.toRadians(alpha)) / a));
      gamma = 180 - alpha - beta;
      c = (a / Math.sin(Math.toRadians(alpha))) * Math.sin(Math.toRadians(gamma));
      betaDesc = "$$\\beta=\\arcsin(\\frac{b\\cdot \\sin(\\alpha)}{a})$$" +
            "$$\\beta=\\arcsin(\\frac{" + formatter.format(b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha))) +"}{" + formatter.format(a) + "})$$" +
            "$$\\beta=\\arcsin(\\frac{" + formatter.format(b*Math.sin(Math.toRadians(alpha))) + "}{" + a + "})$$" +
            "$$\\beta=\\arcsin(" + formatter.format(b*Math.sin(Math.toRadians(alpha))/a) + ")$$" +
            "$$\\beta=" + formatter.format(beta) + "$$";
      gammaDesc = "$$\\gamma=180-\\alpha-\\beta$$" +
            "$$\\gamma=180-" + formatter.format(alpha) + "-" + formatter.format(beta) + "$$" +
            "$$\\gamma=" + formatter.format(gamma) + "$$";
      cDesc = "$$c=\\frac{a \\cdot \\sin(\\gamma)}{\\sin(\\alpha)}$$" +
            "$$c=\\frac{" + formatter.format(a) + "\\cdot \\sin(" + formatter.format(gamma) + ")}{\\sin(" + formatter.format(alpha) + ")}$$" +
            "$$c=\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(gamma))) + "}{" + formatter.format(Math.sin(Math.toRadians(alpha))) + "}$$" +
            "$$c=\\frac{" + formatter.format(a*Math.sin(Math.toRadians(gamma))) + "}{" + Math.sin(Math.toRadians(alpha)) + "}$$" +
            "$$c=" + formatter.format(c) + "$$";
   }

   /**
    * Two sides with their included angle beta. The law of cosines gives b first, because the
    * following asin step divides by it. Alpha then comes from the law of sines, obtuse when
    * a² > b² + c², and gamma from the angle sum.
    */
   private void acBeta() {
      // The product a·2·c is the 2ac of the law of cosines. For a=3, c=4, beta=90 this gives b=5,
      // alpha=arcsin(3/5)≈36.87, not obtuse, so gamma≈53.13.
      b = Math.sqrt(a * a + c * c - a * 2 * c * Math.cos((Math.toRadians(beta))));
      alpha = Math.toDegrees(Math.asin(a * Math.sin(Math.toRadians(beta)) / b));
      boolean obtuse = a * a > b * b + c * c;
      if (obtuse) alpha = 180 - alpha;
      gamma = 180 - alpha - beta;
      alphaDesc = "$$\\alpha=\\arcsin(\\frac{a\\cdot \\sin(\\beta)}{b})$$" +
            "$$\\alpha=\\arcsin(\\frac{" +
            formatter.format(a) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(beta))) +"}{" + formatter.format(b) +
            "})$$" +
            "$$\\alpha=\\arcsin(\\frac{" + formatter.format(a*Math.sin(Math.toRadians(beta))) + "}{" + formatter.format(b) + "})$$" +
            "$$\\alpha=\\arcsin(" + formatter.format(a*Math.sin(Math.toRadians(beta))/b) +
            ")$$" + obtuseDesc(obtuse, "\\alpha", "a^2>b^2+c^2", alpha) +
            "$$\\alpha=" + formatter.format(alpha) + "$$";
      gammaDesc = "$$\\gamma=180-\\alpha-\\beta$$" +
            "$$\\gamma=180-" + formatter.format(alpha) + "-" + formatter.format(beta) + "$$" +
            "$$\\gamma=" + formatter.format(gamma) + "$$";
      bDesc = "$$b=\\sqrt{a^2+c^2-2\\cdot a\\cdot c\\cdot \\cos(\\beta)}$$" +
            "$$b=\\sqrt{" + formatter.format(a) + "^2 + " + formatter.format(c) + "^2-2\\cdot" +
            formatter.format(a) + "\\cdot" + formatter.format(c) + "\\cdot \\cos(" + formatter.format(beta) + ")}$$" +
            "$$b=\\sqrt{" + formatter.format(a*a) + "+" + formatter.format(c*c) + "-2\\cdot" + formatter.format(a) +
            "\\cdot" + formatter.format(c) + "\\cdot" + formatter.format(Math.cos(Math.toRadians(beta))) + "}$$" +
            "$$b=\\sqrt{" + formatter.format(a*a + c*c) + "-2\\cdot" + formatter.format(a*c* Math.cos(Math.toRadians(beta))) + "}$$" +
            "$$b=\\sqrt{" + formatter.format(a*a+c*c- a * 2 * c * Math.cos((Math.toRadians(beta)))) + "}$$" +
            "$$b=" + formatter.format(b) + "$$";
   }

   /**
    * Two sides with their included angle alpha. The law of cosines gives a, which the asin step
    * for beta then uses as its divisor (beta is obtuse when b² > a² + c²), and gamma comes from
    * the angle sum.
    */
   private void bcAlpha() {
      // For b=3, c=4, alpha=90 this gives a=5 and beta=arcsin(3/5)≈36.87. Because 9 is not greater
      // than 25+16, beta stays acute and gamma≈53.13.
      a = Math.sqrt(b * b + c * c - b * 2 * c * Math.cos((Math.toRadians(alpha))));
      beta = Math.toDegrees(Math.asin(b * Math.sin(Math.toRadians(alpha)) / a));
      boolean obtuse = b * b > a * a + c * c;
      if (obtuse) beta = 180 - beta;
      gamma = 180 - alpha - beta;
      betaDesc = "$$\\beta=\\arcsin(\\frac{b\\cdot \\sin(\\alpha)}{a})$$" +
            "$$\\beta=\\arcsin(\\frac{" +
            formatter.format(b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha))) +"}{" + formatter.format(a) +
            "})$$" +
            "$$\\beta=\\arcsin(\\frac{" + formatter.format(b*Math.sin(Math.toRadians(alpha))) + "}{" + formatter.format(a) + "})$$" +
            "$$\\beta=\\arcsin(" + formatter.format(b*Math.sin(Math.toRadians(alpha))/a) +
            ")$$" + obtuseDesc(obtuse, "\\beta", "b^2>a^2+c^2", beta) +
            "$$\\beta=" + formatter.format(beta) + "$$";
      gammaDesc = "$$\\gamma=180-\\alpha-\\beta$$" +
            "$$\\gamma=180-" + formatter.format(alpha) + "-" + formatter.format(beta) + "$$" +
            "$$\\gamma=" + formatter.format(gamma) + "$$";
      aDesc = "$$a=\\sqrt{b^2+c^2-2\\cdot b\\cdot c\\cdot \\cos(\\alpha)}$$" +
            "$$a=\\sqrt{" + formatter.format(b) + "^2 + " + formatter.format(c) + "^2-2\\cdot" +
            formatter.format(b) + "\\cdot" + formatter.format(c) + "\\cdot \\cos(" + formatter.format(alpha) + ")}$$" +
            "$$a=\\sqrt{" + formatter.format(b*b) + "+" + formatter.format(c*c) + "-2\\cdot" + formatter.format(b) +
            "\\cdot" + formatter.format(c) + "\\cdot" + formatter.format(Math.cos(Math.toRadians(alpha))) + "}$$" +
            "$$a=\\sqrt{" + formatter.format(b*b + c*c) + "-2\\cdot" + formatter.format(b*c* Math.cos(Math.toRadians(alpha))) + "}$$" +
            "$$a=\\sqrt{" + formatter.format(b*b+c*c- b * 2 * c * Math.cos((Math.toRadians(alpha)))) + "}$$" +
            "$$a=" + formatter.format(a) + "$$";
   }

   private void allSidesToAngles() {
      // Each angle is computed on its own with arccos, which returns values up to 180 degrees, so
      // obtuse angles need no correction here. For 3, 4, 5: alpha=arccos(0.8)≈36.87,
      // beta=arccos(0.6)≈53.13, gamma=arccos(0)=90. An argument outside -1..1 yields NaN.
      alpha = Math.toDegrees(Math.acos((b*b + c*c - a*a)/ (b * 2 * c)));
      beta = Math.toDegrees(Math.acos((a*a + c*c - b*b)/ ( a * 2 * c)));
      gamma = Math.toDegrees(Math.acos((a*a + b*b - c*c)/ (a * 2 * b)));
      alphaDesc = "$$\\alpha=\\arccos(\\frac{b^2+c^2-a^2}{2\\cdot b\\cdot c})$$" +
            "$$\\alpha=\\arccos(\\frac{" +
            formatter.format(b) + "^2+" + formatter.format(c) + "^2-" + formatter.format(a) +
            "^2}{2\\cdot" + formatter.format(b) + "\\cdot" + formatter.format(c) +
            "})$$" +
            "$$\\alpha=\\arccos(\\frac{" + formatter.format(b*b) + "+" + formatter.format(c*c) + "-" + formatter.format(a*a) +
            "}{" + formatter.format(b*2*c) + "})$$" +
            "$$\\alpha=\\arccos(\\frac{" + formatter.format(b*b+c*c-a*a) + "}{" + formatter.format(b * 2 * c) + "})$$" +
            "$$\\alpha=\\arccos(" + formatter.format((b*b + c*c - a*a)/ (b * 2 * c)) +
            ")$$" +
            "$$\\alpha=" + formatter.format(alpha) + "$$";
      betaDesc = "$$\\beta=\\arccos(\\frac{a^2+c^2-b^2}{2\\cdot a\\cdot c})$$" +
            "$$\\beta=\\arccos(\\frac{" +
            formatter.format(a) + "^2+" + formatter.format(c) + "^2-" + formatter.format(b) +
            "^2}{2\\cdot" + formatter.format(a) + "\\cdot" + formatter.format(c) +
            "})$$" +
            "$$\\beta=\\arccos(\\frac{" + formatter.format(a*a) + "+" + formatter.format(c*c) + "-" + formatter.format(b*b) +
            "}{" + formatter.format(a*2*c) + "})$$" +
            "$$\\beta=\\arccos(\\frac{" + formatter.format(a*a+c*c-b*b) + "}{" + formatter.format(a * 2 * c) + "})$$" +
            "$$\\beta=\\arccos(" + formatter.format((a*a + c*c - b*b)/ (a * 2 * c)) +
            ")$$" +
            "$$\\beta=" + formatter.format(beta) + "$$";
      gammaDesc = "$$\\gamma=\\arccos(\\frac{a^2+b^2-c^2}{2\\cdot a\\cdot b})$$" +
            "$$\\gamma=\\arccos(\\frac{" +
            formatter.format(a) + "^2+" + formatter.format(b) + "^2-" + formatter.format(c) +
            "^2}{2\\cdot" + formatter.format(a) + "\\cdot" + formatter.format(b) +
            "})$$" +
            "$$\\gamma=\\arccos(\\frac{" + formatter.format(a*a) + "+" + formatter.format(b*b) + "-" + formatter.format(c*c) +
            "}{" + formatter.format(a*2*b) + "})$$" +
            "$$\\gamma=\\arccos(\\frac{" + formatter.format(a*a+b*b-c*c) + "}{" + formatter.format(a * 2 * b) + "})$$" +
            "$$\\gamma=\\arccos(" + formatter.format((a*a + b*b - c*c)/ (a * 2 * b)) +
            ")$$" +
            "$$\\gamma=" + formatter.format(gamma) + "$$";
   }

   @Override
   public String inputValid(List<Double> valuesList) {
      // The checks run in order and the first failure returns its message. An empty string means
      // no check failed.
      double v1 = valuesList.get(4) + valuesList.get(5);
      // There is a tolerance of 0.01 degrees, so rounded entries such as 60, 60 and 60.005 still
      // pass. Unknown angles count as 0.
      if (valuesList.get(6) + v1 > 180.01) return ApplicationContext.get().getString(R.string.angle_sum_warning);
      // Since h = a·sin(beta), a height at least as long as a cannot occur. The check runs only
      // when a was entered, and a height equal to a is rejected too.
      if (valuesList.get(3) >= valuesList.get(0) && valuesList.get(0) > 0) return ApplicationContext.get().getString(R.string.isosceles_triangle_warning_2);
      // The same bound applies against side b, because h = b·sin(alpha).
      if (valuesList.get(3) >= valuesList.get(1) && valuesList.get(1) > 0) return ApplicationContext.get().getString(R.string.isosceles_triangle_warning_1);
      return "";
   }

   @Override
   public List<String> getDescList() {
      // Returns the list field itself, so its contents keep growing with every later setValues
      // call.
      return descList;
   }

   @Override
   public List<Double> getVList() {
      // Values line up index for index with getDescList.
      return vList;
   }

}
