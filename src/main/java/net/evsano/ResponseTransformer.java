package net.evsano;

import l.e_2;
import l.h_2;
import l.o.n;
import l.r.l_2;

public class ResponseTransformer {
  public static final e_2.c_2 transformer =
      new e_2.c_2() {
        @Override
        public Object a(Object o) {
          // Throws ClassCastException when given anything other than an e_2.
          e_2 observable = (e_2) o;
          h_2 subScheduler = l.s.a_2.b().b;
          n<h_2, h_2> modifierSub = l_2.f;
          // With no modifier set, the scheduler read above is used unchanged.
          if (modifierSub != null) {
            subScheduler = modifierSub.a(subScheduler);
          }

          return observable.b(subScheduler).a(l.m.b.a_2.a());
        }
      };
}
